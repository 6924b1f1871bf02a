/*
 * Turns a list click into a MainViewModel.select call, wrapping the clicked value as the Caller
 * chosen by kind.
 */
package unnamed;

/** A main-screen list's click: kind 0 selects a contact by id, kind 1 a number from the call log. */
public final class ViewModelAction implements Mapper {
    public final MainViewModel viewModel;
    public final byte kind;

    public ViewModelAction(MainViewModel viewModel, byte kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        // Any kind other than 0 is treated as a number. value must be a Number for kind 0 and a
        // String otherwise, or the cast throws.
        if (kind == 0) {
            viewModel.select(new Caller.Contact(((Number) value).longValue()));
        } else {
            viewModel.select(new Caller.Number((String) value));
        }
        return UnitValue.INSTANCE;
    }
}
