/*
 * Composable content for one navigation destination of the main screen. It first shows the pending
 * dialog request, if there is one, and then renders the screen for the stored tab, using the
 * search text from uiState. Callbacks are built as ViewModelAction or LauncherAction and kept in
 * the composer's remembered slots, so they are only rebuilt when their owner instance changes.
 * Each branch sits in its own replace group, so the slots of one path do not shift those of
 * another.
 */
package unnamed;

import android.content.Context;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.navigation.NavBackStackEntry;
import kotlin.jvm.functions.Function4;

public final class TabContent implements Function4 {
    public final MainTab tab;
    public final MainViewModel viewModel;
    public final ActionLauncher launcher;
    public final State dialogState;
    public final Context context;
    public final State uiState;

    public TabContent(MainTab mainTab, MainViewModel mainViewModel, ActionLauncher actionLauncher, State dialogStateHolder, Context context, State uiStateHolder) {
        this.tab = mainTab;
        this.viewModel = mainViewModel;
        this.launcher = actionLauncher;
        this.dialogState = dialogStateHolder;
        this.context = context;
        this.uiState = uiStateHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        AnimatedContentScope scope = (AnimatedContentScope) obj;
        NavBackStackEntry entry = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        int intValue = ((Number) obj4).intValue();
        scope.getClass();
        entry.getClass();
        // When neither bit in 48 is set yet, 32 is recorded if the composer reports entry changed,
        // and 16 if not.
        if ((intValue & 48) == 0) {
            intValue |= composer.changed(entry) ? 32 : 16;
        }
        // Skips only when the masked bits equal 144 and the composer allows skipping; e.g. a value
        // of 16 masks to 16 and so always renders.
        if ((intValue & 145) != 144 || !composer.getSkipping()) {
            DialogRequest request = (DialogRequest) this.dialogState.getValue();
            Object empty = Composer.Companion.getEmpty();
            // The empty group keeps the slot layout the same whether or not a dialog is shown.
            if (request == null) {
                composer.startReplaceGroup(-1155292057);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1155292056);
                Context context = this.context;
                boolean i = composer.changedInstance(context);
                Object remembered = composer.rememberedValue();
                // The handler is rebuilt when the context instance changed or the slot still holds
                // the empty marker, and is reused otherwise.
                if (i || remembered == empty) {
                    remembered = new ContextAction(context, (byte) 0);
                    composer.updateRememberedValue(remembered);
                }
                ResultHandler handler = (ResultHandler) remembered;
                // The dialog is emitted before the tab content, inside its own replace group.
                DialogHost.show(request, handler, composer, 0);
                composer.endReplaceGroup();
            }
            int ordinal = this.tab.ordinal();
            State uiStateHolder = this.uiState;
            MainViewModel mainViewModel = this.viewModel;
            switch (ordinal) {
                case 0:
                    composer.startReplaceGroup(-1155050101);
                    String str = ((UiState) uiStateHolder.getValue()).searchText;
                    boolean i3 = composer.changedInstance(mainViewModel);
                    Object remembered2 = composer.rememberedValue();
                    // Remembered slots are read in the same order on every pass; changing the
                    // order of these rememberedValue calls would mix up the stored callbacks.
                    if (i3 || remembered2 == empty) {
                        remembered2 = new ViewModelAction(mainViewModel, (byte) 1);
                        composer.updateRememberedValue(remembered2);
                    }
                    Mapper mapper = (Mapper) remembered2;
                    ActionLauncher actionLauncher = this.launcher;
                    boolean i4 = composer.changedInstance(actionLauncher);
                    Object remembered3 = composer.rememberedValue();
                    if (i4 || remembered3 == empty) {
                        remembered3 = new LauncherAction(actionLauncher, (byte) 3);
                        composer.updateRememberedValue(remembered3);
                    }
                    // intValue & 0x70 passes on only the bits that were recorded for entry.
                    PrimaryTabScreen.content(null, entry, str, mapper, (Mapper) remembered3, null, composer, intValue & 0x70);
                    composer.endReplaceGroup();
                    break;
                case 1:
                    composer.startReplaceGroup(-1154680147);
                    String str2 = ((UiState) uiStateHolder.getValue()).searchText;
                    boolean i5 = composer.changedInstance(mainViewModel);
                    Object remembered4 = composer.rememberedValue();
                    if (i5 || remembered4 == empty) {
                        remembered4 = new ViewModelAction(mainViewModel, (byte) 0);
                        composer.updateRememberedValue(remembered4);
                    }
                    Mapper mapper2 = (Mapper) remembered4;
                    // The secondary tab gets only the view-model callback and a fixed false flag;
                    // it gets no launcher callback.
                    ContactsScreen.secondaryTabContent(null, entry, str2, false, mapper2, null, composer, intValue & 0x70);
                    composer.endReplaceGroup();
                    break;
                default:
                    composer.startReplaceGroup(-314355328);
                    composer.endReplaceGroup();
                    // Any tab ordinal other than 0 or 1 closes its group, calls unreachable and
                    // returns null instead of Unit.
                    ErrorHelper.unreachable();
                    return null;
            }
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
