/*
 * Serves as one Compose content lambda of two arguments, the Composer and the changed-flags
 * Integer. The kind byte picks the behaviour, and the three captured objects are passed on to a
 * screen or widget function. Kinds 3 to 7 forward the captures straight to list, contact and
 * item-action composables. Kinds 9 and 11 do their own skip check and remember callbacks in the
 * composer's slot table before drawing a text button or the dialpad. Any other kind throws
 * IllegalStateException.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

import java.util.List;

public final class ComposeLambdaHolder implements Function2 {
    /**
     * Selects the branch in invoke; only 3, 4, 5, 6, 7, 9 and 11 are handled without throwing.
     */
    public final byte kind;

    public final Object firstArg;

    public final Object secondArg;

    public final Object thirdArg;

    /**
     * Stores obj in secondArg and the function in firstArg, which is the order kinds 5 and 6
     * expect when they read firstArg as the Function0; the int is not stored.
     */
    public ComposeLambdaHolder(Object obj, Function0 function, Object obj2, int i, byte b) {
        this.kind = b;
        this.secondArg = obj;
        this.firstArg = function;
        this.thirdArg = obj2;
    }

    /**
     * Keeps the captures in argument order, which kinds 3, 4, 7, 9 and 11 rely on.
     */
    public ComposeLambdaHolder(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
    }

    public ComposeLambdaHolder(Object obj, Object obj2, Object obj3, int i, byte b) {
        this.kind = b;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch returns UnitValue.INSTANCE.
        switch (this.kind) {
            case 3:
                ((Integer) obj2).intValue();
                // The caller's flags are unboxed, which fails on a null or non-Integer, but are
                // not forwarded; the callee gets updateChangedFlags(1) instead. Kinds 4 to 6 do
                // the same.
                ListSection.render((List) this.firstArg, (Mapper) this.secondArg, (Modifier) this.thirdArg, (Composer) obj, ViewUtils.updateChangedFlags(1));
                return UnitValue.INSTANCE;
            case 4:
                ((Integer) obj2).intValue();
                ContactScreens.titledList((String) this.firstArg, (List) this.secondArg, (Mapper) this.thirdArg, (Composer) obj, ViewUtils.updateChangedFlags(1));
                return UnitValue.INSTANCE;
            case 5:
                ((Integer) obj2).intValue();
                // Reads secondArg as the ContactData and firstArg as the Function0, matching the
                // swapped storage of the Function0 constructor.
                ContactScreens.contactContent((ContactData) this.secondArg, (Function0) this.firstArg, (Mapper) this.thirdArg, (Composer) obj, ViewUtils.updateChangedFlags(1));
                return UnitValue.INSTANCE;
            case 6:
                ((Integer) obj2).intValue();
                ContactsScreen.showContactsScreen((ContactListState) this.secondArg, (Function0) this.firstArg, (ContactLoaderViewModel) this.thirdArg, (Composer) obj, ViewUtils.updateChangedFlags(1));
                return UnitValue.INSTANCE;
            case 7:
                Mapper mapper = (Mapper) this.firstArg;
                ContactInfo contactInfo = (ContactInfo) this.secondArg;
                Mapper mapper2 = (Mapper) this.thirdArg;
                Composer composer4 = (Composer) obj;
                // Unlike kinds 3 to 6, the caller's flags are passed on with bit 1 set before
                // updateChangedFlags; for example, 6 becomes 6 | 1 = 7.
                int intValue2 = (Integer) obj2;
                // A column of the contact's two item actions: the first icon shows whether
                // contactInfo's flags map contains ItemType.SEPARATE, the second never does.
                ContactScreens.itemActions(mapper, contactInfo, mapper2, composer4, ViewUtils.updateChangedFlags(intValue2 | 1));
                return UnitValue.INSTANCE;
            case 9:
                Function0 composableFunction = (Function0) this.firstArg;
                Function0 composableFunction2 = (Function0) this.secondArg;
                String label = (String) this.thirdArg;
                Composer composer5 = (Composer) obj;
                int intValue3 = (Integer) obj2;
                // When the low two flag bits equal 2 and the composer can skip, the whole body is
                // skipped via skipToGroupEnd. For example, flags 6 give 6 & 3 = 2, so with
                // skipping on nothing is recomposed, while flags 7 give 3 and the button is
                // rebuilt.
                if ((intValue3 & 3) != 2 || !composer5.getSkipping()) {
                    // The non-short-circuit | evaluates both changed calls, so each records its
                    // parameter in the slot table even when the first already reports a change.
                    boolean changed3 = composer5.changed(composableFunction) | composer5.changed(composableFunction2);
                    Object rememberedValue4 = composer5.rememberedValue();
                    // The click callback is rebuilt only when either function changed or the slot
                    // is still empty on first composition; otherwise the remembered BoundCallback
                    // is reused.
                    if (changed3 || rememberedValue4 == Composer.Companion.getEmpty()) {
                        rememberedValue4 = new BoundCallback(composableFunction, composableFunction2, (byte) 17);
                        composer5.updateRememberedValue(rememberedValue4);
                    }
                    TextButtons.textButton((Function0) rememberedValue4, null, false, null, null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(830763035, true, new TextLabel(label, (byte) 4), composer5, 54), composer5, 805306368, 510);
                } else {
                    composer5.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            case 11:
                ContactCallbacks contactCallbacks = (ContactCallbacks) this.firstArg;
                ContactHandle contactHandle = (ContactHandle) this.secondArg;
                State state = (State) this.thirdArg;
                Composer composer7 = (Composer) obj;
                int intValue4 = (Integer) obj2;
                if ((intValue4 & 3) != 2 || !composer7.getSkipping()) {
                    // The phone number is read from the state during composition, so a new state
                    // value shows up on the next recomposition of this body.
                    String str = ((ContactState) state.getValue()).phoneNumber;
                    // Each of the five callbacks below takes its own remembered slot, read in a
                    // fixed order; Compose matches slots by position, so reordering these steps or
                    // making one conditional would mismatch them. Each callback is rebuilt only
                    // when contactCallbacks is a different instance or the slot is empty.
                    boolean changed4 = composer7.changedInstance(contactCallbacks);
                    Object rememberedValue5 = composer7.rememberedValue();
                    Object marker = Composer.Companion.getEmpty();
                    if (changed4 || rememberedValue5 == marker) {
                        // The leading 0 pairs with the no-argument ()V targets here, while the key
                        // handlers below pass 1 for their (C)V targets that take a char.
                        rememberedValue5 = new ActionReference(0, contactCallbacks, ContactCallbacks.class, "onCallClick", "onCallClick()V", 0, (byte) 14);
                        composer7.updateRememberedValue(rememberedValue5);
                    }
                    FunctionReferenceImpl callClick = (FunctionReferenceImpl) rememberedValue5;
                    boolean changed5 = composer7.changedInstance(contactCallbacks);
                    Object rememberedValue6 = composer7.rememberedValue();
                    if (changed5 || rememberedValue6 == marker) {
                        rememberedValue6 = new ActionReference(0, contactCallbacks, ContactCallbacks.class, "onDeleteClick", "onDeleteClick()V", 0, (byte) 15);
                        composer7.updateRememberedValue(rememberedValue6);
                    }
                    FunctionReferenceImpl deleteClick = (FunctionReferenceImpl) rememberedValue6;
                    boolean changed6 = composer7.changedInstance(contactCallbacks);
                    Object rememberedValue7 = composer7.rememberedValue();
                    if (changed6 || rememberedValue7 == marker) {
                        rememberedValue7 = new ActionReference(0, contactCallbacks, ContactCallbacks.class, "onDeleteLongClick", "onDeleteLongClick()V", 0, (byte) 16);
                        composer7.updateRememberedValue(rememberedValue7);
                    }
                    FunctionReferenceImpl deleteLongClick = (FunctionReferenceImpl) rememberedValue7;
                    boolean changed7 = composer7.changedInstance(contactCallbacks);
                    Object rememberedValue8 = composer7.rememberedValue();
                    if (changed7 || rememberedValue8 == marker) {
                        rememberedValue8 = new CallActionHandler(1, contactCallbacks, ContactCallbacks.class, "onKeyClick", "onKeyClick(C)V", 0, (byte) 14);
                        composer7.updateRememberedValue(rememberedValue8);
                    }
                    FunctionReferenceImpl keyClick = (FunctionReferenceImpl) rememberedValue8;
                    boolean changed8 = composer7.changedInstance(contactCallbacks);
                    Object rememberedValue9 = composer7.rememberedValue();
                    if (changed8 || rememberedValue9 == marker) {
                        rememberedValue9 = new CallActionHandler(1, contactCallbacks, ContactCallbacks.class, "onKeyLongClick", "onKeyLongClick(C)V", 0, (byte) 15);
                        composer7.updateRememberedValue(rememberedValue9);
                    }
                    FunctionReferenceImpl keyLongClick = (FunctionReferenceImpl) rememberedValue9;
                    Function0 onCallClick = (Function0) callClick;
                    Function0 onDeleteClick = (Function0) deleteClick;
                    Function0 onDeleteLongClick = (Function0) deleteLongClick;
                    // This callback depends on both the handle and the state object, so it is
                    // keyed on the two together.
                    boolean changedState = composer7.changedInstance(contactHandle) | composer7.changed(state);
                    Object rememberedState = composer7.rememberedValue();
                    if (changedState || rememberedState == marker) {
                        rememberedState = new BoundCallback(contactHandle, state, (byte) 22);
                        composer7.updateRememberedValue(rememberedState);
                    }
                    // The key callbacks go in as one-argument Mappers and the rest as Function0s;
                    // the leading argument is null and the changed flags are 0.
                    DialpadLayout.dialpad(null, str, onCallClick, onDeleteClick, onDeleteLongClick, (Function0) rememberedState, (Mapper) keyClick, (Mapper) keyLongClick, composer7, 0);
                } else {
                    composer7.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            default:
                // Kinds 0-2, 8, 10, 12, 13 and the old default were library lambdas merged into
                // this class; none is built by the app.
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
