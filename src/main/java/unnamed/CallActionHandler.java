/*
 * Turns user-interface events from the call, dialer, contact, search, tab and preference screens
 * into calls on a receiver object. The receiver is handed to the FunctionReferenceImpl
 * constructor, and the kind byte decides which type it is cast to and which branch of invoke runs.
 * Most branches either look up a telecom Call by id in the repository's calls map and act on it,
 * or do a compare-and-set update on a MutableStateFlow and then launch a coroutine in the view
 * model's scope. Branches return UnitValue.INSTANCE, except 12 and 13, which return the mapped
 * cursor result.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.InCallService;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import androidx.lifecycle.ViewModelKt;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class CallActionHandler extends FunctionReferenceImpl implements Mapper {
    /**
     * Fixed for the life of the instance; it picks both the switch branch in invoke and the class
     * this.receiver is cast to.
     */
    public final byte kind;

    /**
     * arity, receiver, owner, name, signature and flags go unchanged to FunctionReferenceImpl,
     * which stores receiver in the field that invoke later reads.
     */
    public CallActionHandler(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean z;
        // The argument's expected type depends on the kind; a kind paired with the wrong receiver
        // or argument type fails with ClassCastException at the cast.
        switch (this.kind) {
            case 1:
                CallAction callAction = (CallAction) obj;
                // The bare getClass() call throws NullPointerException at once if the action is
                // null; the later bare getClass() calls serve the same purpose.
                callAction.getClass();
                CallViewModel callViewModel = (CallViewModel) this.receiver;
                CallRepository callRepository = callViewModel.callManager;
                // The action works on one snapshot of the UI state, so the active call and the
                // audio state come from the same value even if the flow changes meanwhile.
                CallUiState screenState = (CallUiState) callViewModel.uiState.flow.getValue();
                CallInfo callInfo = screenState.activeCall;
                AudioState audioState = screenState.audio;
                // With no active call the id is null, and the hold (2), swap (5) and merge (6)
                // branches do nothing.
                String str = callInfo != null ? callInfo.id : null;
                switch (callAction.ordinal()) {
                    case 0:
                        callViewModel.setState(CallPanel.KEYPAD);
                        break;
                    case 1:
                        // Mute is toggled against the current UI state: if it shows muted,
                        // setMuted(false) is sent, and otherwise setMuted(true).
                        boolean z2 = !audioState.muted;
                        InCallService inCallService = callRepository.inCallService;
                        // The in-call service is null while none is bound, so the request is only
                        // logged.
                        if (inCallService == null) {
                            Log.e("CallRepository", "Ignoring action, no in-call service is bound");
                            break;
                        } else {
                            inCallService.setMuted(z2);
                            break;
                        }
                    case 2:
                        if (str != null) {
                            // Status HOLDING leads to unhold; every other status, null included,
                            // leads to hold.
                            if ((callInfo != null ? callInfo.status : null) == CallStatus.HOLDING) {
                                callRepository.getClass();
                                // The id may no longer be in the calls map once the call has been
                                // removed; in that case only a warning is logged.
                                Call call = (Call) callRepository.calls.get(str);
                                if (call == null) {
                                    Log.w("CallRepository", "Ignoring action on removed call ".concat(str));
                                    break;
                                } else {
                                    call.unhold();
                                    break;
                                }
                            } else {
                                callRepository.getClass();
                                Call call2 = (Call) callRepository.calls.get(str);
                                if (call2 == null) {
                                    Log.w("CallRepository", "Ignoring action on removed call ".concat(str));
                                    break;
                                } else {
                                    call2.hold();
                                    break;
                                }
                            }
                        }
                        break;
                    case 3:
                        callViewModel.setState(CallPanel.ADD_CALL);
                        break;
                    case 4:
                        // With Bluetooth among the routes the user must choose, so the route panel
                        // opens; otherwise the button just toggles between speaker and the
                        // non-speaker route.
                        if (audioState.availableRoutes.contains(AudioRoute.BLUETOOTH)) {
                            callViewModel.setState(CallPanel.AUDIO_ROUTE);
                            break;
                        } else {
                            // Route SPEAKER gives setSpeakerOn(false); any other current route
                            // gives setSpeakerOn(true).
                            if (audioState.route != AudioRoute.SPEAKER) {
                                z = true;
                            } else {
                                z = false;
                            }
                            callViewModel.audioRouter.setSpeakerOn(z);
                            break;
                        }
                    case 5:
                        if (str != null) {
                            callRepository.getClass();
                            Call call3 = (Call) callRepository.calls.get(str);
                            if (call3 == null) {
                                Log.w("CallRepository", "Ignoring action on removed call ".concat(str));
                                break;
                            } else {
                                call3.swapConference();
                                break;
                            }
                        }
                        break;
                    case 6:
                        if (str != null) {
                            callRepository.getClass();
                            Call call4 = (Call) callRepository.calls.get(str);
                            if (call4 == null) {
                                Log.w("CallRepository", "Ignoring action on removed call ".concat(str));
                                break;
                            } else {
                                // Merge prefers an explicit conference with the first
                                // conferenceable call; only when that list is empty does it fall
                                // back to mergeConference on the active call.
                                List<Call> conferenceableCalls = call4.getConferenceableCalls();
                                conferenceableCalls.getClass();
                                Call call5 = (Call) CollectionsKt.firstOrNull(conferenceableCalls);
                                if (call5 != null) {
                                    // The first conferenceable call is the receiver here and the
                                    // active call is passed in, not the other way round.
                                    call5.conference(call4);
                                    break;
                                } else {
                                    call4.mergeConference();
                                    break;
                                }
                            }
                        }
                        break;
                    default:
                        // Reached only for an action ordinal with no case; null is returned
                        // instead of Unit.
                        ErrorHelper.unreachable();
                        return null;
                }
                return UnitValue.INSTANCE;
            case 2:
                // A dialpad key during a call: the tone goes to the active call, and the digit is
                // recorded whether or not a call is active.
                char charValue = ((Character) obj).charValue();
                CallViewModel callViewModel2 = (CallViewModel) this.receiver;
                CallInfo callInfo2 = ((CallUiState) callViewModel2.uiState.flow.getValue()).activeCall;
                if (callInfo2 != null) {
                    String str2 = callInfo2.id;
                    CallRepository callRepository2 = callViewModel2.callManager;
                    callRepository2.getClass();
                    Call call6 = (Call) callRepository2.calls.get(str2);
                    if (call6 == null) {
                        Log.w("CallRepository", "Ignoring action on removed call ".concat(str2));
                    } else {
                        // Stopping right after playing gives one short tone per press, not a tone
                        // held for as long as the key is down.
                        call6.playDtmfTone(charValue);
                        call6.stopDtmfTone();
                    }
                }
                MutableStateFlow dialpadFlow = callViewModel2.state;
                Object value;
                DialpadState dialpadState;
                String str3;
                // The read, copy and compareAndSet are repeated until no other writer changed the
                // value in between, so a concurrent update is never overwritten; the call id is
                // carried over unchanged.
                do {
                    value = dialpadFlow.getValue();
                    dialpadState = (DialpadState) value;
                    str3 = dialpadState.digits;
                } while (!dialpadFlow.compareAndSet(value, dialpadState.copy(new StringBuilder(str3).append(charValue).toString(), dialpadState.getCallId())));
                // Launched after the digit is stored, so the task runs against state that already
                // contains the new digit.
                BuildersKt.launch(ViewModelKt.getViewModelScope(callViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DialpadToneTask((byte) 0, null, callViewModel2));
                return UnitValue.INSTANCE;
            case 3:
                CallInfo callInfo3 = (CallInfo) obj;
                callInfo3.getClass();
                CallViewModel callViewModel3 = (CallViewModel) this.receiver;
                callViewModel3.getClass();
                // Ends the given call by id, which need not be the active call.
                callViewModel3.callManager.disconnect(callInfo3.id);
                return UnitValue.INSTANCE;
            case 4:
                CallInfo callInfo4 = (CallInfo) obj;
                callInfo4.getClass();
                CallViewModel callViewModel4 = (CallViewModel) this.receiver;
                callViewModel4.getClass();
                CallRepository callRepository3 = callViewModel4.callManager;
                String str4 = callInfo4.id;
                callRepository3.getClass();
                // Takes the call passed in out of its conference; a call already gone from the map
                // is only logged.
                Call call7 = (Call) callRepository3.calls.get(str4);
                if (call7 == null) {
                    Log.w("CallRepository", "Ignoring action on removed call ".concat(str4));
                } else {
                    call7.splitFromConference();
                }
                return UnitValue.INSTANCE;
            case 5:
                long longValue = ((Number) obj).longValue();
                ActionLauncher actionLauncher = (ActionLauncher) this.receiver;
                actionLauncher.getClass();
                // The edit intent's data is Contacts.CONTENT_URI with the id added as the last
                // path segment; for example, id 42 becomes that URI followed by /42.
                actionLauncher.startIntent(new Intent("android.intent.action.EDIT", ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, longValue)));
                return UnitValue.INSTANCE;
            case 6:
                ((ActionLauncher) this.receiver).dial((String) obj);
                return UnitValue.INSTANCE;
            case 7:
                String failedNumber = (String) obj;
                failedNumber.getClass();
                ContactLoaderViewModel contactLoaderViewModel = (ContactLoaderViewModel) this.receiver;
                contactLoaderViewModel.getClass();
                // The failed number goes into a ResultTask, which is handed to launchAction with
                // the CALL_FAILED event type.
                ResultTask resultTask = new ResultTask(contactLoaderViewModel, failedNumber, null, (byte) 3);
                contactLoaderViewModel.launchAction(EventType.CALL_FAILED, resultTask);
                return UnitValue.INSTANCE;
            case 8:
                String str5 = (String) obj;
                str5.getClass();
                ActionLauncher actionLauncher2 = (ActionLauncher) this.receiver;
                actionLauncher2.getClass();
                // normalizeNumber strips formatting before the smsto URI is built; for example,
                // "(555) 123-4567" gives "smsto:5551234567".
                actionLauncher2.startIntent(new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + PhoneNumberUtils.normalizeNumber(str5))));
                return UnitValue.INSTANCE;
            case 9:
                String str6 = (String) obj;
                str6.getClass();
                ActionLauncher actionLauncher3 = (ActionLauncher) this.receiver;
                actionLauncher3.getClass();
                // The number is appended to the fixed URL as given, with no normalization, unlike
                // the SMS branch.
                actionLauncher3.openUrl("https://api.whatsapp.com/send?phone=".concat(str6));
                return UnitValue.INSTANCE;
            case 10:
                String str7 = (String) obj;
                str7.getClass();
                ActionLauncher actionLauncher4 = (ActionLauncher) this.receiver;
                actionLauncher4.getClass();
                // The address is appended to "mailto:" without escaping; SENDTO with that URI goes
                // to the email apps.
                actionLauncher4.startIntent(new Intent("android.intent.action.SENDTO", Uri.parse("mailto:".concat(str7))));
                return UnitValue.INSTANCE;
            case 11:
                String str8 = (String) obj;
                str8.getClass();
                ((ActionLauncher) this.receiver).copy(str8);
                return UnitValue.INSTANCE;
            case 12:
                ContactsCursor contactsCursor = (ContactsCursor) obj;
                contactsCursor.getClass();
                ContactsRepository contactsRepository = (ContactsRepository) this.receiver;
                contactsRepository.getClass();
                // fromCursor is static; the receiver only gets a null check, and the mapped result
                // is the return value.
                return ContactsRepository.fromCursor(contactsCursor);
            case 13:
                ContactsCursor contactsCursor2 = (ContactsCursor) obj;
                contactsCursor2.getClass();
                ContactsRepository contactsRepository2 = (ContactsRepository) this.receiver;
                contactsRepository2.getClass();
                // Same mapping as kind 12; the two kinds differ only in how the reference was
                // built.
                return ContactsRepository.fromCursor(contactsCursor2);
            case 14:
                char charValue2 = ((Character) obj).charValue();
                DialerViewModel dialerViewModel = (DialerViewModel) this.receiver;
                dialerViewModel.getClass();
                // The key task is launched before the digits change, and the search below uses the
                // digits after the change.
                BuildersKt.launch(ViewModelKt.getViewModelScope(dialerViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DialKeyTask(dialerViewModel, charValue2, null));
                MutableStateFlow dialerFlow = dialerViewModel.state;
                Object value2;
                DialerState updatedState;
                // Same retry-until-compareAndSet pattern as the dialpad; the existing matches are
                // kept while the digit is appended, e.g. "55" plus '1' gives "551".
                do {
                    value2 = dialerFlow.getValue();
                    DialerState previousState = (DialerState) value2;
                    String previousDigits = previousState.digits;
                    updatedState = previousState.copy(new StringBuilder(previousDigits).append(charValue2).toString(), previousState.getMatches());
                } while (!dialerFlow.compareAndSet(value2, updatedState));
                // Taken from updatedState, the value that won the compareAndSet, so the task
                // searches exactly the stored digits even if another writer ran first.
                String str9 = updatedState.digits;
                BuildersKt.launch(ViewModelKt.getViewModelScope(dialerViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendBlock(dialerViewModel, str9, null, (byte) 13));
                return UnitValue.INSTANCE;
            case 15:
                char charValue3 = ((Character) obj).charValue();
                DialerViewModel dialerViewModel2 = (DialerViewModel) this.receiver;
                // Handles only '0' and '1'; any other character does nothing and still returns
                // Unit.
                if (charValue3 != '0') {
                    dialerViewModel2.getClass();
                    // '1' launches the DialerJob wrapped in a SuspendBlock in the view model
                    // scope; the digits are left unchanged.
                    if (charValue3 == '1') {
                        DialerJob dialerJob = new DialerJob((byte) 2, null, dialerViewModel2);
                        BuildersKt.launch(ViewModelKt.getViewModelScope(dialerViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendBlock(dialerJob, dialerViewModel2, null, (byte) 12));
                    }
                } else {
                    MutableStateFlow dialerFlow2 = dialerViewModel2.state;
                    Object value3;
                    DialerState dialerState;
                    String str10;
                    // '0' appends "+" to the digits, keeping matches, with the same
                    // compare-and-set retry; e.g. "" becomes "+".
                    do {
                        value3 = dialerFlow2.getValue();
                        dialerState = (DialerState) value3;
                        str10 = dialerState.digits;
                        new StringBuilder(str10).append("+");
                    } while (!dialerFlow2.compareAndSet(value3, dialerState.copy(str10.concat("+"), dialerState.getMatches())));
                }
                return UnitValue.INSTANCE;
            case 17:
                String str11 = (String) obj;
                str11.getClass();
                SearchViewModel searchViewModel = (SearchViewModel) this.receiver;
                searchViewModel.getClass();
                // Stored in the saved-state handle under "search_text", so the text is read back
                // from there.
                searchViewModel.savedState.set("search_text", str11);
                return UnitValue.INSTANCE;
            case 18:
                MainTab mainTab = (MainTab) obj;
                mainTab.getClass();
                ((MainViewModel) this.receiver).savedState.set("tab", mainTab);
                return UnitValue.INSTANCE;
            case 19:
                PreferenceOption preferenceOption = (PreferenceOption) obj;
                preferenceOption.getClass();
                PreferencesViewModel preferencesViewModel = (PreferencesViewModel) this.receiver;
                preferencesViewModel.getClass();
                // Each preference kind hands launchUpdate its own coroutine block carrying the
                // chosen value: the CoroutineLaunch kind byte for options, and the ClipboardCopier
                // kind byte for the boolean toggles.
                preferencesViewModel.launchUpdate(new CoroutineLaunch((byte) 27, null, preferenceOption));
                return UnitValue.INSTANCE;
            case 20:
                DisplayOption displayOption = (DisplayOption) obj;
                displayOption.getClass();
                PreferencesViewModel preferencesViewModel2 = (PreferencesViewModel) this.receiver;
                preferencesViewModel2.getClass();
                preferencesViewModel2.launchUpdate(new CoroutineLaunch((byte) 28, null, displayOption));
                return UnitValue.INSTANCE;
            case 21:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                PreferencesViewModel preferencesViewModel3 = (PreferencesViewModel) this.receiver;
                preferencesViewModel3.getClass();
                preferencesViewModel3.launchUpdate(new ClipboardCopier(booleanValue2, null, (byte) 2));
                return UnitValue.INSTANCE;
            case 22:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                PreferencesViewModel preferencesViewModel4 = (PreferencesViewModel) this.receiver;
                preferencesViewModel4.getClass();
                preferencesViewModel4.launchUpdate(new ClipboardCopier(booleanValue3, null, (byte) 0));
                return UnitValue.INSTANCE;
            case 23:
                boolean booleanValue4 = ((Boolean) obj).booleanValue();
                PreferencesViewModel preferencesViewModel5 = (PreferencesViewModel) this.receiver;
                preferencesViewModel5.getClass();
                preferencesViewModel5.launchUpdate(new ClipboardCopier(booleanValue4, null, (byte) 1));
                return UnitValue.INSTANCE;
            default:
                // Kinds 0, 16, 24, 25 and the old default were library lambdas merged into this
                // class; none is built by the app.
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
