/*
 * Maps one value to another, with the byte kind choosing the conversion. Each case casts its
 * argument to the type that conversion needs, and many return UnitValue after a side effect such
 * as setting a property or disposing. Other cases answer type or state tests, look up values
 * through ComposeUtils, or build a contact data item from cursor columns.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import com.velmevan.www.koler.R;

/**
 * Maps a value in one of several ways.
 * The mapping is chosen by the mapper's kind.
 */
public final class ValueMapper implements Mapper {
    /**
     * Selects the branch in transform; an argument of the wrong type for that branch throws
     * ClassCastException.
     */
    public final byte kind;

    public ValueMapper(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object transform(Object it) {
        UnitValue no = UnitValue.INSTANCE;

        switch (this.kind) {
            case 0:
                boolean hasState;
                // A null argument, or any state other than 2, makes this case return true.
                if (((NodeState) it) != null && ((NodeState) it).state == 2) {
                    hasState = true;
                } else {
                    hasState = false;
                }

                return !hasState;
            case 1:
                return true;
            case 2:
                return ViewUtils.resolve((ValueSource) it);
            case 3:
                return (IdentityHolder) it;
            case 4: {
                ViewHost viewHost = (ViewHost) it;
                ComposeUtils.currentValue(viewHost, ContextKeys.configuration);
                return ((Context) ComposeUtils.currentValue(viewHost, ContextKeys.context)).getResources();
            }

            case 5:
                return ViewUtils.resolve((ValueSource) it);

            case 6: {
                ((PropertyOwner) it).put(PropertyNames.primaryMarker, no);
                return no;
            }

            case 7: {
                final Long value = (Long) it;
                // getClass() calls in these cases only throw NullPointerException for a null
                // argument; their results are unused.
                value.getClass();
                return no;
            }

            case 8: {
                ((PropertyOwner) it).put(PropertyNames.secondaryMarker, no);
                return no;
            }

            case 9: {
                final Long value = (Long) it;
                value.getClass();
                return no;
            }

            case 10: {
                return no;
            }

            case 11:
                // A null node fails instanceof, so this returns true for null.
                return !((Node) it instanceof ViewGroupNode);

            case 12:
                return (Marker) it;

            case 13:
                return no;

            case 14:
                ((Disposable) it).dispose();
                return no;

            case 15:
                return no;

            case 16:
                return no;

            case 17: {
                ViewHost viewHost = (ViewHost) it;
                Object result;
                // Devices reporting the leanback feature get the television default; all others
                // get the handheld default.
                if (!((Context) ComposeUtils.currentValue(viewHost, ContextKeys.context)).getPackageManager().hasSystemFeature("android.software.leanback")) {
                    result = HandheldDefault.value;
                } else {
                    result = TelevisionDefault.value;
                }
                return result;
            }

            case 18: {
                PropertyKeys.setDefault(((PropertyOwner) it), 0);
                return no;
            }

            case 19: {
                Supplier supplier = (Supplier) it;
                supplier.getClass();
                return supplier.value;
            }

            case 20: {
                EnumValue enumValue = (EnumValue) it;
                enumValue.getClass();
                return enumValue.name();
            }

            case 21: {
                LongValue longValue = (LongValue) it;
                longValue.getClass();
                return longValue.value;
            }

            case 22:
                return (no);

            case 23: {
                ViewElement element = (ViewElement) it;
                element.getClass();
                ComposeView composeView = (ComposeView) element;
                // Marks the view detached and invalidates it, then always returns false.
                composeView.attached = false;
                Invalidator.invalidate(composeView);
                return false;
            }

            case 24:
                PropertyKeys.setDefault(((PropertyOwner) it), 0);
                return no;

            case 25:
                ((Long) it).getClass();
                return no;

            case 26: {
                ChangeTarget target = (ChangeTarget) it;
                // Only a deactivated LayoutNode is logged; every target yields UnitValue.
                LayoutNode layoutNode = target instanceof LayoutNode ? (LayoutNode) target : null;
                if (layoutNode != null && layoutNode.deactivated)
                    DebugLog.log("Apply is called on deactivated node " + target);
                return no;
            }

            case 27:
                // As in case 11, a null modifier yields true.
                return !((Modifier) it instanceof FocusNode);

            case 28: {
                ViewHost viewHost = (ViewHost) it;
                viewHost.getClass();
                View view = ((ViewReference) ComposeUtils.currentValue(viewHost, ViewModelKeys.localView)).view;
                Object owner = null;
                // Walk up the view tree until a view model store owner tag is found
                while (view != null) {
                    Object tag = view.getTag(R.id.view_tree_view_model_store_owner);
                    if (tag != null) {
                        owner = tag;
                        break;
                    }

                    ViewParent parent = ViewUtils.getParent(view);
                    if (parent instanceof View) {
                        view = (View) parent;
                        continue;
                    }
                    view = null;
                }

                return owner;
            }

            default: {
                ContactCursor cursor = (ContactCursor) it;
                cursor.getClass();
                String data1 = cursor.getString("data1");
                // A null data1 becomes an empty value, while a null data3 label is passed through
                // unchanged.
                String value = data1 == null ? "" : data1;
                int type = cursor.getInt("data2");
                String label = cursor.getString("data3");
                return new ContactDataItem(type, value, label);
            }
        }
    }
}
