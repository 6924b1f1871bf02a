package unnamed;

/**
 * Renders one ItemState row and picks the widget and its slot or action by the state's ordinal.
 * Each field is used by exactly one ordinal, so a new state needs a new field and a new case.
 */
public final class ItemLayoutContent implements SuspendFunction2 {

    public final ItemColors colors;
    public final Mapper leadingIcon;
    public final ItemTypography typography;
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

    public ItemLayoutContent(final ItemColors colors, final Mapper leadingIcon, final ItemTypography typography, final Mapper trailingIcon, final boolean enabled, final Mapper iconAction, final boolean visible, final Mapper secondaryAction, final boolean hasDivider, final Mapper dividerAction, final ContentSlot label, final ContentSlot summary, final ContentSlot caption, final ContentSlot subtitle, final ContentSlot badge, final ContentSlot trailing) {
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
        final ItemState itemState = (ItemState) o;
        final qg0 composer = (qg0) o2;
        int intValue = (int) o3;
        // When bits 0x6 are both clear they are filled in: 4 when composer.e returns true for the
        // ordinal, 2 when it returns false.
        if ((intValue & 0x6) == 0x0) {
            intValue |= composer.e(itemState.ordinal()) ? 4 : 2;
        }
        // The body runs only when composer.O returns true. It is given bit 0x1 and whether the
        // 0x13 bits differ from 18. Otherwise R() is called instead.
        if (composer.O(intValue & 0x1, (intValue & 0x13) != 18)) {
            final String stringResource = iw0.K(itemState.title, composer);
            final ok0 icon = itemState.icon;
            final Number subtitle = itemState.subtitle;
            String stringResource2;
            // Both branches make one W call and one q(false) call, so the call sequence has the
            // same shape with or without a subtitle. A null subtitle leaves the second string
            // null.
            if (subtitle == null) {
                composer.W(-1948378021);
                composer.q(false);
                stringResource2 = null;
            }
            else {
                composer.W(-1948378020);
                stringResource2 = iw0.K(subtitle.intValue(), composer);
                composer.q(false);
            }
            // Ordinals 0 and 1 use ListItem. Ordinals 2 to 4 use IconItem with a flag and its
            // action. Ordinals 5 to 10 use TextItem with one content slot each. Every case wraps
            // its call in a W and a q(false); keep them matched one to one.
            switch (itemState.ordinal()) {
                case 5: {
                    composer.W(2015420950);
                    ViewUtils.TextItem(icon, stringResource, stringResource2, this.summary, composer, 0);
                    composer.q(false);
                    break;
                }
                case 1: {
                    composer.W(2015374737);
                    ListKt.ListItem(icon, stringResource, ItemTypography.DEFAULT, this.typography, new ListItemSpec((byte) 5), this.trailingIcon, composer, 0);
                    composer.q(false);
                    break;
                }
                case 6: {
                    composer.W(2015413879);
                    ViewUtils.TextItem(icon, stringResource, stringResource2, this.label, composer, 0);
                    composer.q(false);
                    break;
                }
                case 7: {
                    composer.W(2015427694);
                    ViewUtils.TextItem(icon, stringResource, stringResource2, this.caption, composer, 0);
                    composer.q(false);
                    break;
                }
                case 8: {
                    composer.W(2015434223);
                    ViewUtils.TextItem(icon, stringResource, stringResource2, this.subtitle, composer, 0);
                    composer.q(false);
                    break;
                }
                case 9: {
                    composer.W(2015440980);
                    ViewUtils.TextItem(icon, stringResource, stringResource2, this.badge, composer, 0);
                    composer.q(false);
                    break;
                }
                case 10: {
                    composer.W(2015447728);
                    ViewUtils.TextItem(icon, stringResource, stringResource2, this.trailing, composer, 0);
                    composer.q(false);
                    break;
                }
                case 2: {
                    composer.W(2015387512);
                    ViewUtils.IconItem(icon, stringResource, this.enabled, this.iconAction, composer, 0);
                    composer.q(false);
                    break;
                }
                case 3: {
                    composer.W(2015396536);
                    ViewUtils.IconItem(icon, stringResource, this.visible, this.secondaryAction, composer, 0);
                    composer.q(false);
                    break;
                }
                case 4: {
                    composer.W(2015405628);
                    ViewUtils.IconItem(icon, stringResource, this.hasDivider, this.dividerAction, composer, 0);
                    composer.q(false);
                    break;
                }
                case 0: {
                    composer.W(2015362738);
                    ListKt.ListItem(icon, stringResource, ItemColors.DEFAULT, this.colors, new ListItemSpec((byte) 4), this.leadingIcon, composer, 0);
                    composer.q(false);
                    break;
                }
                // An unknown ordinal still closes its W before ErrorHelper.unreachable. The null
                // return is reached only if that call returns.
                default: {
                    composer.W(2015363236);
                    composer.q(false);
                    ErrorHelper.unreachable();
                    return null;
                }
            }
        }
        else {
            composer.R();
        }
        return UnitValue.INSTANCE;
    }
}
