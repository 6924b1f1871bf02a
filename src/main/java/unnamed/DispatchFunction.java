/*
 * One Mapper whose behavior is chosen by the kind byte. Each kind casts its single argument to its
 * own type and does one small task, such as setting semantics properties, invalidating or
 * remeasuring tree nodes, formatting ranges and map entries, building a keyframe rotation, listing
 * text-processing activities, or turning call log cursor rows into CallLogEntry records. Kinds
 * without a case of their own fall to the default, which formats the first record's date relative
 * to now.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DispatchFunction implements Mapper {

    /**
     * Fixed at construction. Values 0 through 28 select their own cases, and any other value,
     * including negative bytes, selects the default.
     */
    public final byte kind;

    /**
     * Ignores the DispatchConfig and selects kind 20, whose invoke always throws.
     */
    public DispatchFunction(DispatchConfig property) {
        this.kind = 20;
    }

    public DispatchFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0) {
        try {
            UnitValue unit = UnitValue.INSTANCE;
            // If the argument does not match the type a kind expects, the cast raises
            // ClassCastException, which the outer catch rethrows unchanged.
            switch (kind) {
                case 0:
                    {
                        FilterEntry entry = (FilterEntry) p0;
                        // Accepts every FilterEntry; an argument of another type fails at the
                        // cast.
                        return Boolean.TRUE;
                    }
                case 1:
                    SemanticsHelper.applyDefaults((SemanticsReceiver) p0);
                    return unit;
                case 2:
                    {
                        SemanticsReceiver receiver = (SemanticsReceiver) p0;
                        PropertyRef[] properties = SemanticsHelper.properties;
                        receiver.set(SemanticsKeys.flag, unit);
                        return unit;
                    }
                case 3:
                    {
                        Range range = (Range) p0;
                        // Formats as a half-open interval: start 2 and end 5 give [2, 5).
                        return Helpers.concat("[", range.start, ", ", range.end, ")");
                    }
                case 4:
                    {
                        Map.Entry entry = (Map.Entry) p0;
                        // getClass only forces a NullPointerException for a null entry.
                        entry.getClass();
                        Object value = entry.getValue();
                        String text;
                        // Byte arrays are spelled out element by element, because String.valueOf
                        // on an array gives its identity string, not its contents.
                        if (value instanceof byte[]) {
                            byte[] bytes = (byte[]) value;
                            StringBuilder builder = new StringBuilder();
                            builder.append("[");
                            int length = bytes.length;
                            int count = 0;
                            for (int index = 0; index < length; index++) {
                                byte b = bytes[index];
                                // count starts at 0, so a separator is written before every
                                // element except the first: bytes 1 and -2 give [1, -2], and an
                                // empty array gives [].
                                if (++count > 1) {
                                    builder.append(", ");
                                }
                                builder.append(String.valueOf(b));
                            }
                            builder.append("]");
                            text = builder.toString();
                        } else {
                            text = String.valueOf(entry.getValue());
                        }
                        // The line is indented by two spaces and joins the key name and value with
                        // " = ", for example "  size = [1, -2]".
                        return "  " + ((DataKey) entry.getKey()).name + " = " + text;
                    }
                case 5:
                    {
                        Action action = ((ActionHolder) p0).action;
                        if (action != null) {
                            action.run();
                        }
                        return unit;
                    }
                case 6:
                    {
                        LayerNode node = (LayerNode) p0;
                        TreeNode owner = node.owner;
                        try {
                            // Only an attached node is updated. A failure is passed to the owner
                            // that was read before the update started.
                            if (node.isAttached()) {
                                node.update(true);
                            }
                            return unit;
                        } catch (Throwable error) {
                            owner.handleError(error);
                            throw null;
                        }
                    }
                case 7:
                    {
                        Layer layer = ((LayerNode) p0).layer;
                        // Nodes without a layer are skipped.
                        if (layer != null) {
                            ((LayerImpl) layer).invalidate();
                        }
                        return unit;
                    }
                case 8:
                    {
                        ((Long) p0).getClass();
                        // The Long is only null-checked by getClass; its value is not used.
                        return unit;
                    }
                case 9:
                    {
                        ObserverNode node = (ObserverNode) p0;
                        // The target is refreshed only while the node is attached.
                        if (node.isAttached()) {
                            node.target.refresh();
                        }
                        return unit;
                    }
                case 10:
                    {
                        LocalScope scope = (LocalScope) p0;
                        int flag = Flags.value;
                        LocalKey contextKey = AndroidLocals.context;
                        scope.getClass();
                        // Reads the Android context, the scope and the config from the local
                        // scope, in that order.
                        Context context = (Context) Locals.read(scope, contextKey);
                        ScopeContext scopeContext = (ScopeContext) Locals.read(scope, CoreLocals.scope);
                        ConfigValues config = (ConfigValues) Locals.read(scope, ConfigLocals.config);
                        // When no config is present, null is returned and no AppState is built.
                        // Otherwise the two config parts go in after the context and scope as
                        // read.
                        return config != null ? new AppState(context, scopeContext, config.first, config.second) : null;
                    }
                case 11:
                    {
                        TreeNode node = (TreeNode) p0;
                        if (node.isActive()) {
                            // Remeasure and relayout requests pass false and 7 to TreeNode's
                            // static helpers. An inactive node is left untouched.
                            TreeNode.requestRemeasure(node, false, 7);
                        }
                        return unit;
                    }
                case 12:
                    {
                        TreeNode node = (TreeNode) p0;
                        if (node.isActive()) {
                            TreeNode.requestRelayout(node, false, 7);
                        }
                        return unit;
                    }
                case 13:
                    {
                        TreeNode node = (TreeNode) p0;
                        if (node.isActive()) {
                            node.invalidateDraw();
                        }
                        return unit;
                    }
                case 14:
                    {
                        TreeNode node = (TreeNode) p0;
                        if (node.isActive()) {
                            // Kinds 14 and 15 both mark measurement dirty, and kinds 16 and 17
                            // both mark layout dirty, each only for an active node.
                            node.markMeasureDirty(false);
                        }
                        return unit;
                    }
                case 15:
                    {
                        TreeNode node = (TreeNode) p0;
                        if (node.isActive()) {
                            node.markMeasureDirty(false);
                        }
                        return unit;
                    }
                case 16:
                    {
                        TreeNode node = (TreeNode) p0;
                        if (node.isActive()) {
                            node.markLayoutDirty(false);
                        }
                        return unit;
                    }
                case 17:
                    {
                        TreeNode node = (TreeNode) p0;
                        if (node.isActive()) {
                            node.markLayoutDirty(false);
                        }
                        return unit;
                    }
                case 18:
                    {
                        p0.getClass();
                        // Returns true for a node that is not attached. getClass first rejects a
                        // null argument.
                        return !((AttachableNode) p0).isAttached();
                    }
                case 19:
                    {
                        Event event = (Event) p0;
                        // Accepts any Event and returns unit without using it.
                        return unit;
                    }
                case 20:
                    // Never returns normally for this kind.
                    throw Helpers.failure(p0);
                case 21:
                    {
                        RefreshableView view = (RefreshableView) p0;
                        if (view.isAttachedToWindow()) {
                            // The view refreshes only while it is attached to a window.
                            view.refresh();
                        }
                        return unit;
                    }
                case 22:
                    {
                        Category category = (Category) p0;
                        category.getClass();
                        // Returns the category's name() after a null check.
                        return category.name();
                    }
                case 23:
                    {
                        Context context = (Context) p0;
                        // Asks the package manager for activities that handle ACTION_PROCESS_TEXT
                        // on plain text, with query flags 0.
                        List<ResolveInfo> activities = context.getPackageManager()
                                .queryIntentActivities(new Intent().setAction("android.intent.action.PROCESS_TEXT")
                                .setType("text/plain"), 0);
                        // The capacity equals the number of query results, which is the most that
                        // can be kept.
                        ArrayList<ResolveInfo> result = new ArrayList<>(activities.size());
                        int size = activities.size();
                        for (int index = 0; index < size; index++) {
                            ResolveInfo info = activities.get(index);
                            // Foreign activities must be exported and their permission granted.
                            if (!context.getPackageName().equals(info.activityInfo.packageName)) {
                                ActivityInfo activityInfo = info.activityInfo;
                                if (!activityInfo.exported) {
                                    continue;
                                }
                                String permission = activityInfo.permission;
                                // checkSelfPermission returns 0,
                                // PackageManager.PERMISSION_GRANTED, only when the permission is
                                // granted, so any other result skips the activity. A null
                                // permission needs no check.
                                if (permission != null && context.checkSelfPermission(permission) != 0) {
                                    continue;
                                }
                            }
                            // Activities from this app's own package are kept without the exported
                            // and permission checks.
                            result.add(info);
                        }
                        return result;
                    }
                case 24:
                    {
                        KeyframesSpec spec = (KeyframesSpec) p0;
                        // Builds a 6000 ms loop through quarter turns. Each angle is reached over
                        // 300 ms and then held for 1200 ms: 90 is reached at 300 and held to 1500,
                        // 180 is reached at 1800 and held to 3000, and so on until 360 at 4800 is
                        // held to the end at 6000.
                        spec.durationMillis = 6000;
                        Float quarter = 90.0F;
                        // Easings.standard is set only on the keyframe at 300 ms; the other
                        // keyframes keep whatever at gives them.
                        spec.at(quarter, 300).easing = Easings.standard;
                        spec.at(quarter, 1500);
                        Float half = 180.0F;
                        spec.at(half, 1800);
                        spec.at(half, 3000);
                        Float threeQuarters = 270.0F;
                        spec.at(threeQuarters, 3300);
                        spec.at(threeQuarters, 4500);
                        Float full = 360.0F;
                        spec.at(full, 4800);
                        spec.at(full, 6000);
                        return unit;
                    }
                case 25:
                    {
                        SemanticsReceiver receiver = (SemanticsReceiver) p0;
                        PropertyRef[] properties = SemanticsHelper.properties;
                        SemanticsKey kindKey = SemanticsKeys.kind;
                        PropertyRef property = SemanticsHelper.properties[1];
                        kindKey.getClass();
                        // Sets the semantics kind to NodeKind.DEFAULT; the receiver's other
                        // properties are not touched here.
                        receiver.set(kindKey, NodeKind.DEFAULT);
                        return unit;
                    }
                case 26:
                    {
                        ((String) p0).getClass();
                        // Returns the same selection text for any non-null string; a null string
                        // throws from getClass.
                        return "number LIKE ?";
                    }
                case 27:
                    {
                        ContactsCursor cursor = (ContactsCursor) p0;
                        cursor.getClass();
                        long id = cursor.getLong("_id");
                        String rawNumber = cursor.getString("number");
                        // A null number becomes the empty string, so this entry never holds a null
                        // number.
                        String number = rawNumber == null ? "" : rawNumber;
                        long date = cursor.getLong("date");
                        CallType type;
                        // Maps the call log type codes to call types.
                        switch (cursor.getInt("type")) {
                            case 1:
                            // Codes 1 and 7 both give INCOMING, and any code not listed gives
                            // UNKNOWN.
                            case 7:
                                type = CallType.INCOMING;
                                break;
                            case 2:
                                type = CallType.OUTGOING;
                                break;
                            case 3:
                                type = CallType.MISSED;
                                break;
                            case 4:
                                type = CallType.VOICEMAIL;
                                break;
                            case 5:
                                type = CallType.REJECTED;
                                break;
                            case 6:
                                type = CallType.BLOCKED;
                                break;
                            default:
                                type = CallType.UNKNOWN;
                                break;
                        }
                        long duration = cursor.getLong("duration");
                        String rawName = cursor.getString("name");
                        // A null or empty name both become null: "" gives null, and "Ann" stays
                        // "Ann".
                        String name = rawName != null && rawName.length() > 0 ? rawName : null;
                        String photoUri = cursor.getString("photo_uri");
                        int numberTypeValue = cursor.getInt("numbertype");
                        Integer boxedNumberType = numberTypeValue;
                        // A number type of 0 is stored as null; any other value is kept boxed.
                        Integer numberType = numberTypeValue != 0 ? boxedNumberType : null;
                        String numberLabel = cursor.getString("numberlabel");
                        int presentationValue = cursor.getInt("presentation");
                        // Presentation codes: 2 gives RESTRICTED, 3 gives UNKNOWN, 4 gives
                        // PAYPHONE, and any other value gives ALLOWED.
                        Presentation presentation = presentationValue != 2
                                ? presentationValue != 3
                                        ? presentationValue != 4 ? Presentation.ALLOWED : Presentation.PAYPHONE
                                        : Presentation.UNKNOWN
                                : Presentation.RESTRICTED;
                        return new CallLogEntry(id, number, date, type, duration, name, photoUri, numberType,
                                numberLabel, presentation);
                    }
                case 28:
                    {
                        RecordsRef records = (RecordsRef) p0;
                        records.getClass();
                        // Uses the first entry's id as text, so id 42 gives "42".
                        return String.valueOf(((CallLogEntry) Lists.first(records.entries)).id);
                    }
                default:
                    {
                        RecordsRef records = (RecordsRef) p0;
                        records.getClass();
                        // Formats the first entry's date relative to the current time with a
                        // minimum resolution of 86400000 ms, which is one day (24 × 60 × 60 ×
                        // 1000), so the result is counted in whole days rather than hours or
                        // minutes.
                        return DateUtils.getRelativeTimeSpanString(((CallLogEntry) Lists.first(records.entries)).date,
                                System.currentTimeMillis(), 86400000L).toString();
                    }
            }
        } catch (Throwable thrown) {
            // Every Throwable from any case, checked or not, leaves invoke unchanged and
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
