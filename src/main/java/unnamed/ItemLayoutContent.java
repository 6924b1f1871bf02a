/*
 * A composable lambda that renders one item for an ItemState. It resolves the title string and,
 * when present, the subtitle string. It then picks a ListItem, IconItem or TextItem by the state's
 * ordinal, each paired with its own captured fields. Changed bits from the third argument decide
 * whether the body runs or the group is skipped.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.StringResources_androidKt;
import kotlin.jvm.functions.Function3;

public final class ItemLayoutContent implements Function3 {

    /**
     * Pairing by ordinal: 0 uses colors and leadingIcon; 1 uses typography and trailingIcon; 2, 3
     * and 4 use enabled/iconAction, visible/secondaryAction and hasDivider/dividerAction; 5 to 10
     * use summary, label, caption, subtitle, badge and trailing in that order.
     */
    public final PreferenceOption colors;
    public final Mapper leadingIcon;
    public final DisplayOption typography;
    public final Mapper trailingIcon;
    public final boolean enabled;
    public final Mapper iconAction;
    public final boolean visible;
    public final Mapper secondaryAction;
    public final boolean hasDivider;
    public final Mapper dividerAction;
    public final ContentSlot label;
    public final ContentSlot summary;
    public final ContentSlot caption;
    public final ContentSlot subtitle;
    public final ContentSlot badge;
    public final ContentSlot trailing;

    public ItemLayoutContent(final PreferenceOption colors, final Mapper leadingIcon, final DisplayOption typography, final Mapper trailingIcon, final boolean enabled, final Mapper iconAction, final boolean visible, final Mapper secondaryAction, final boolean hasDivider, final Mapper dividerAction, final ContentSlot label, final ContentSlot summary, final ContentSlot caption, final ContentSlot subtitle, final ContentSlot badge, final ContentSlot trailing) {
        this.colors = colors;
        this.leadingIcon = leadingIcon;
        this.typography = typography;
        this.trailingIcon = trailingIcon;
        this.enabled = enabled;
        this.iconAction = iconAction;
        this.visible = visible;
        this.secondaryAction = secondaryAction;
        this.hasDivider = hasDivider;
        this.dividerAction = dividerAction;
        this.label = label;
        this.summary = summary;
        this.caption = caption;
        this.subtitle = subtitle;
        this.badge = badge;
        this.trailing = trailing;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        // o must be an ItemState, o2 a Composer and o3 a non-null Integer, or the cast or unboxing
        // throws.
        final ItemState itemState = (ItemState) o;
        final Composer composer = (Composer) o2;
        int intValue = (int) o3;
        // When bits 0x6 are both clear they are filled in: 4 when composer.changed returns true for
        // the ordinal, 2 when it returns false.
        if ((intValue & 0x6) == 0x0) {
            intValue |= composer.changed(itemState.ordinal()) ? 4 : 2;
        }
        // The body runs when the 0x13 bits differ from 18 or the composer is not skipping.
        // Otherwise skipToGroupEnd() is called instead.
        if ((intValue & 0x13) != 18 || !composer.getSkipping()) {
            // The trailing 0 passes no changed flags, so the resource is read on every run of the
            // body.
            final String stringResource = StringResources_androidKt.stringResource(itemState.title, composer, 0);
            final ImageVector icon = itemState.icon;
            final Number subtitle = itemState.subtitle;
            String stringResource2;
            // Both branches make one startReplaceGroup and one endReplaceGroup call, so the call sequence has the
            // same shape with or without a subtitle. A null subtitle leaves the second string
            // null.
            if (subtitle == null) {
                // The two branches use different group keys, so the composer treats the
                // with-subtitle and without-subtitle cases as separate groups.
                composer.startReplaceGroup(-1948378021);
                composer.endReplaceGroup();
                stringResource2 = null;
            }
            else {
                composer.startReplaceGroup(-1948378020);
                stringResource2 = StringResources_androidKt.stringResource(subtitle.intValue(), composer, 0);
                composer.endReplaceGroup();
            }
            // Ordinals 0 and 1 use ListItem. Ordinals 2 to 4 use IconItem with a flag and its
            // action. Ordinals 5 to 10 use TextItem with one content slot each. Every case wraps
            // its call in a startReplaceGroup and an endReplaceGroup; keep them matched one to one.
            switch (itemState.ordinal()) {
                case 5: {
                    composer.startReplaceGroup(2015420950);
                    // TextItem receives stringResource2, which is null when the state has no
                    // subtitle.
                    ViewUtils.TextItem(icon, stringResource, stringResource2, this.summary, composer, 0);
                    composer.endReplaceGroup();
                    break;
                }
                case 1: {
                    composer.startReplaceGroup(2015374737);
                    // Ordinal 1 passes DisplayOption.DEFAULT, spec byte 5 and trailingIcon;
                    // ordinal 0 passes PreferenceOption.DEFAULT, spec byte 4 and leadingIcon.
                    ListKt.ListItem(icon, stringResource, DisplayOption.DEFAULT, this.typography, new ListItemSpec((byte) 5), this.trailingIcon, composer, 0);
                    composer.endReplaceGroup();
                    break;
                }
                case 6: {
                    composer.startReplaceGroup(2015413879);
                    ViewUtils.TextItem(icon, stringResource, stringResource2, this.label, composer, 0);
                    composer.endReplaceGroup();
                    break;
                }
                case 7: {
                    composer.startReplaceGroup(2015427694);
                    ViewUtils.TextItem(icon, stringResource, stringResource2, this.caption, composer, 0);
                    composer.endReplaceGroup();
                    break;
                }
                case 8: {
                    composer.startReplaceGroup(2015434223);
                    ViewUtils.TextItem(icon, stringResource, stringResource2, this.subtitle, composer, 0);
                    composer.endReplaceGroup();
                    break;
                }
                case 9: {
                    composer.startReplaceGroup(2015440980);
                    ViewUtils.TextItem(icon, stringResource, stringResource2, this.badge, composer, 0);
                    composer.endReplaceGroup();
                    break;
                }
                case 10: {
                    composer.startReplaceGroup(2015447728);
                    ViewUtils.TextItem(icon, stringResource, stringResource2, this.trailing, composer, 0);
                    composer.endReplaceGroup();
                    break;
                }
                case 2: {
                    composer.startReplaceGroup(2015387512);
                    // IconItem takes no subtitle, so for ordinals 2 to 4 the stringResource2
                    // resolved above is not passed on.
                    ViewUtils.IconItem(icon, stringResource, this.enabled, this.iconAction, composer, 0);
                    composer.endReplaceGroup();
                    break;
                }
                case 3: {
                    composer.startReplaceGroup(2015396536);
                    ViewUtils.IconItem(icon, stringResource, this.visible, this.secondaryAction, composer, 0);
                    composer.endReplaceGroup();
                    break;
                }
                case 4: {
                    composer.startReplaceGroup(2015405628);
                    ViewUtils.IconItem(icon, stringResource, this.hasDivider, this.dividerAction, composer, 0);
                    composer.endReplaceGroup();
                    break;
                }
                case 0: {
                    composer.startReplaceGroup(2015362738);
                    ListKt.ListItem(icon, stringResource, PreferenceOption.DEFAULT, this.colors, new ListItemSpec((byte) 4), this.leadingIcon, composer, 0);
                    composer.endReplaceGroup();
                    break;
                }
                // An unknown ordinal still closes its group before ErrorHelper.unreachable. The null
                // return is reached only if that call returns.
                default: {
                    composer.startReplaceGroup(2015363236);
                    composer.endReplaceGroup();
                    ErrorHelper.unreachable();
                    return null;
                }
            }
        }
        else {
            // When skipping, the previous output of this group stays in place and Unit is still
            // returned.
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
