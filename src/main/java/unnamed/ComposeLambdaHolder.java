package unnamed;

import java.util.List;

/**
 * One class backs many composable blocks. kind picks the branch of invoke, and the three arg
 * fields hold that branch's captured values, cast back on each call. A kind whose fields hold
 * other types fails with ClassCastException inside invoke.
 */
public final class ComposeLambdaHolder implements ComposableBlock {
    public final byte kind;

    public final Object firstArg;

    public final Object secondArg;

    public final Object thirdArg;

    /**
     * Always produces kind 12, and the int is ignored. content goes into firstArg and the event
     * into secondArg because case 12 reads them from those slots.
     */
    public ComposeLambdaHolder(LifecycleEvent lifecycleEvent, ComposeOwner composeOwner, ComposableFunction content, int i) {
        this.kind = 12;
        this.secondArg = lifecycleEvent;
        this.thirdArg = composeOwner;
        this.firstArg = content;
    }

    /**
     * The function goes into firstArg and obj into secondArg, which is the layout cases 5 and 6
     * read. The int is ignored.
     */
    public ComposeLambdaHolder(Object obj, ComposableFunction function, Object obj2, int i, byte b) {
        this.kind = b;
        this.secondArg = obj;
        this.firstArg = function;
        this.thirdArg = obj2;
    }

    public ComposeLambdaHolder(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
    }

    /**
     * Same positional layout as the four-argument constructor, and the int is ignored.
     */
    public ComposeLambdaHolder(Object obj, Object obj2, Object obj3, int i, byte b) {
        this.kind = b;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
    }

    @Override // unnamed.ComposableBlock
    public final Object invoke(Object obj, Object obj2) {
        // Every branch returns UnitValue.INSTANCE. Any kind not listed, including values above 13,
        // runs the default layout branch, so a new kind needs its own case.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                Object obj3 = this.firstArg;
                ContentUtils.wrapSection((ComposableFunction) obj3, (StyleHolder) this.secondArg, (ComposableLambda) this.thirdArg, composer, ViewUtils.updateChangedFlags(385));
                return UnitValue.INSTANCE;
            case 1:
                Modifier modifier = (Modifier) this.firstArg;
                StateHolder state2 = (StateHolder) this.secondArg;
                ComposableLambda composableLambda = (ComposableLambda) this.thirdArg;
                Composer composer2 = (Composer) obj;
                int intValue = (Integer) obj2;
                // The second argument is false only when the low two flag bits equal 2. For
                // example, 6 & 3 == 2 gives false, while 3 or 0 gives true.
                if (composer2.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Object rememberedValue = composer2.rememberedValue();
                    // The adapter is built only when the slot is empty. No changed check guards
                    // it, so a later state2 is not picked up by an existing adapter.
                    if (rememberedValue == Composables.Empty) {
                        rememberedValue = new ReferenceAdapter(state2, (byte) 0);
                        composer2.updateRememberedValue(rememberedValue);
                    }
                    Modifier applyModifier = ContentUtils.applyModifier(modifier, (Mapper) rememberedValue);
                    MeasurePolicy measurePolicy = PxConstraints.measurePolicy(NodeKeys.ROW_ALIGNMENT, true);
                    int hashCode = Long.hashCode(composer2.compoundKeyHash);
                    ViewHost currentCompositionLocalScope = composer2.currentCompositionLocalScope();
                    Modifier materialize = ModifierUtils.materialize(composer2, applyModifier);
                    composer2.startReusableNode();
                    // A node is created only while inserting. On recomposition the existing node
                    // is reused, and the same setters then run on it.
                    if (composer2.inserting) {
                        composer2.createNode(LayoutNode.CONSTRUCTOR);
                    } else {
                        composer2.useNode();
                    }
                    Invalidator.set(NodeKeys.SET_MEASURE_POLICY, composer2, measurePolicy);
                    Invalidator.set(NodeKeys.SET_DENSITY, composer2, currentCompositionLocalScope);
                    Invalidator.set(NodeKeys.SET_LAYOUT_DIRECTION, composer2, Integer.valueOf(hashCode));
                    Invalidator.end(composer2);
                    // The modifier is set after Invalidator.end, while the other three setters run
                    // before it.
                    Invalidator.set(NodeKeys.SET_MODIFIER, composer2, materialize);
                    ComposableHelpers.invokeRestartable(0, composableLambda, composer2, true);
                } else {
                    composer2.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            case 2:
                ViewSettings viewSettings = (ViewSettings) this.firstArg;
                Modifier modifier2 = (Modifier) this.secondArg;
                ViewRef viewRef = (ViewRef) this.thirdArg;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                ViewCompositionContext.setup(viewSettings, modifier2, viewRef, composer3, ViewUtils.updateChangedFlags(1573297));
                return UnitValue.INSTANCE;
            case 3:
                ((Integer) obj2).intValue();
                ListSection.render((List) this.firstArg, (Mapper) this.secondArg, (Modifier) this.thirdArg, (Composer) obj, ViewUtils.updateChangedFlags(1));
                return UnitValue.INSTANCE;
            case 4:
                ((Integer) obj2).intValue();
                ContactScreens.titledList((String) this.firstArg, (List) this.secondArg, (Mapper) this.thirdArg, (Composer) obj, ViewUtils.updateChangedFlags(1));
                return UnitValue.INSTANCE;
            case 5:
                ((Integer) obj2).intValue();
                ContactScreens.contactContent((ContactData) this.secondArg, (ComposableFunction) this.firstArg, (Mapper) this.thirdArg, (Composer) obj, ViewUtils.updateChangedFlags(1));
                return UnitValue.INSTANCE;
            case 6:
                ((Integer) obj2).intValue();
                CoroutineUtils.showContactsScreen((ContactListState) this.secondArg, (ComposableFunction) this.firstArg, (ContactLoaderViewModel) this.thirdArg, (Composer) obj, ViewUtils.updateChangedFlags(1));
                return UnitValue.INSTANCE;
            case 7:
                Mapper mapper = (Mapper) this.firstArg;
                ContactInfo contactInfo = (ContactInfo) this.secondArg;
                Mapper mapper2 = (Mapper) this.thirdArg;
                Composer composer4 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                if (composer4.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    LocalState columnPolicy = Annotations.columnMeasurePolicy(ObjectEquality.defaultPolicy, NodeKeys.COLUMN_ALIGNMENT, composer4, 0);
                    int hashCode2 = Long.hashCode(composer4.compoundKeyHash);
                    ViewHost currentCompositionLocalScope2 = composer4.currentCompositionLocalScope();
                    Modifier materialize2 = ModifierUtils.materialize(composer4, EmptyModifier.INSTANCE);
                    composer4.startReusableNode();
                    if (composer4.inserting) {
                        composer4.createNode(LayoutNode.CONSTRUCTOR);
                    } else {
                        composer4.useNode();
                    }
                    Invalidator.set(NodeKeys.SET_MEASURE_POLICY, composer4, columnPolicy);
                    Invalidator.set(NodeKeys.SET_DENSITY, composer4, currentCompositionLocalScope2);
                    Invalidator.set(NodeKeys.SET_LAYOUT_DIRECTION, composer4, Integer.valueOf(hashCode2));
                    Invalidator.end(composer4);
                    Invalidator.set(NodeKeys.SET_MODIFIER, composer4, materialize2);
                    // Uses | rather than || so both changed calls always run. The action is
                    // rebuilt when either key changed or the slot is empty.
                    boolean changed = composer4.changed(mapper) | composer4.changedInstance(contactInfo);
                    Object rememberedValue2 = composer4.rememberedValue();
                    if (changed || rememberedValue2 == Composables.Empty) {
                        rememberedValue2 = new ContactItemAction(mapper, contactInfo, (byte) 0);
                        composer4.updateRememberedValue(rememberedValue2);
                    }
                    // The first icon's boolean comes from whether contactInfo's flags map contains
                    // ItemType.SEPARATE. The second icon always passes false.
                    EmojiLoadCallback.loadIcon((ComposableFunction) rememberedValue2, null, contactInfo.details.flags.containsKey(ItemType.SEPARATE), null, null, DialogTokens.firstItem, composer4, 1572864, 58);
                    boolean changed2 = composer4.changed(mapper2) | composer4.changedInstance(contactInfo);
                    Object rememberedValue3 = composer4.rememberedValue();
                    if (changed2 || rememberedValue3 == Composables.Empty) {
                        rememberedValue3 = new ContactItemAction(mapper2, contactInfo, (byte) 1);
                        composer4.updateRememberedValue(rememberedValue3);
                    }
                    EmojiLoadCallback.loadIcon((ComposableFunction) rememberedValue3, null, false, null, null, DialogTokens.secondItem, composer4, 1572864, 62);
                    composer4.endNode(true);
                } else {
                    composer4.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            case 8:
                ((Integer) obj2).intValue();
                AndroidComposeHost.bind((AndroidComposeView) this.firstArg, (Marker) this.secondArg, (ComposableLambda) this.thirdArg, (Composer) obj, ViewUtils.updateChangedFlags(1));
                return UnitValue.INSTANCE;
            case 9:
                ComposableFunction composableFunction = (ComposableFunction) this.firstArg;
                ComposableFunction composableFunction2 = (ComposableFunction) this.secondArg;
                String label = (String) this.thirdArg;
                Composer composer5 = (Composer) obj;
                int intValue3 = (Integer) obj2;
                if (composer5.shouldExecute(intValue3 & 1, (intValue3 & 3) != 2)) {
                    // The callback is remembered against both functions. The TextLabel passed
                    // below is built anew on every run that executes.
                    boolean changed3 = composer5.changed(composableFunction) | composer5.changed(composableFunction2);
                    Object rememberedValue4 = composer5.rememberedValue();
                    if (changed3 || rememberedValue4 == Composables.Empty) {
                        rememberedValue4 = new BoundCallback(composableFunction, composableFunction2, (byte) 17);
                        composer5.updateRememberedValue(rememberedValue4);
                    }
                    ComposeUtils.decoratedBox((ComposableFunction) rememberedValue4, null, false, null, null, null, ComposableLambdas.composableLambda(830763035, new TextLabel(label, (byte) 4), composer5), composer5, 805306368, 510);
                } else {
                    composer5.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            case 10:
                Modifier modifier3 = (Modifier) this.firstArg;
                TextIcon textIcon = (TextIcon) this.secondArg;
                ComposableLambda composableLambda2 = (ComposableLambda) this.thirdArg;
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                ComposeUtils.contentRow(modifier3, textIcon, composableLambda2, composer6, ViewUtils.updateChangedFlags(385));
                return UnitValue.INSTANCE;
            case 11:
                ContactCallbacks contactCallbacks = (ContactCallbacks) this.firstArg;
                ContactHandle contactHandle = (ContactHandle) this.secondArg;
                StateHolder state = (StateHolder) this.thirdArg;
                Composer composer7 = (Composer) obj;
                int intValue4 = (Integer) obj2;
                if (composer7.shouldExecute(intValue4 & 1, (intValue4 & 3) != 2)) {
                    // The state is read on each executing run, and only the phone number string is
                    // passed on.
                    String str = ((ContactState) state.getValue()).phoneNumber;
                    boolean changed4 = composer7.changedInstance(contactCallbacks);
                    Object rememberedValue5 = composer7.rememberedValue();
                    // Captured once so that all six remember checks below compare against the same
                    // Empty marker.
                    Marker marker = Composables.Empty;
                    if (changed4 || rememberedValue5 == marker) {
                        // Each of the five callbacks is keyed only by the contactCallbacks
                        // instance, so all five are rebuilt together when that instance changes.
                        // The byte distinguishes variants within ActionReference and within
                        // CallActionHandler separately.
                        rememberedValue5 = new ActionReference(0, contactCallbacks, ContactCallbacks.class, "onCallClick", "onCallClick()V", 0, (byte) 14);
                        composer7.updateRememberedValue(rememberedValue5);
                    }
                    FunctionReferenceBase callClick = (FunctionReferenceBase) rememberedValue5;
                    boolean changed5 = composer7.changedInstance(contactCallbacks);
                    Object rememberedValue6 = composer7.rememberedValue();
                    if (changed5 || rememberedValue6 == marker) {
                        rememberedValue6 = new ActionReference(0, contactCallbacks, ContactCallbacks.class, "onDeleteClick", "onDeleteClick()V", 0, (byte) 15);
                        composer7.updateRememberedValue(rememberedValue6);
                    }
                    FunctionReferenceBase deleteClick = (FunctionReferenceBase) rememberedValue6;
                    boolean changed6 = composer7.changedInstance(contactCallbacks);
                    Object rememberedValue7 = composer7.rememberedValue();
                    if (changed6 || rememberedValue7 == marker) {
                        rememberedValue7 = new ActionReference(0, contactCallbacks, ContactCallbacks.class, "onDeleteLongClick", "onDeleteLongClick()V", 0, (byte) 16);
                        composer7.updateRememberedValue(rememberedValue7);
                    }
                    FunctionReferenceBase deleteLongClick = (FunctionReferenceBase) rememberedValue7;
                    boolean changed7 = composer7.changedInstance(contactCallbacks);
                    Object rememberedValue8 = composer7.rememberedValue();
                    if (changed7 || rememberedValue8 == marker) {
                        rememberedValue8 = new CallActionHandler(1, contactCallbacks, ContactCallbacks.class, "onKeyClick", "onKeyClick(C)V", 0, (byte) 14);
                        composer7.updateRememberedValue(rememberedValue8);
                    }
                    FunctionReferenceBase keyClick = (FunctionReferenceBase) rememberedValue8;
                    boolean changed8 = composer7.changedInstance(contactCallbacks);
                    Object rememberedValue9 = composer7.rememberedValue();
                    if (changed8 || rememberedValue9 == marker) {
                        rememberedValue9 = new CallActionHandler(1, contactCallbacks, ContactCallbacks.class, "onKeyLongClick", "onKeyLongClick(C)V", 0, (byte) 15);
                        composer7.updateRememberedValue(rememberedValue9);
                    }
                    FunctionReferenceBase keyLongClick = (FunctionReferenceBase) rememberedValue9;
                    ComposableFunction onCallClick = (ComposableFunction) callClick;
                    ComposableFunction onDeleteClick = (ComposableFunction) deleteClick;
                    ComposableFunction onDeleteLongClick = (ComposableFunction) deleteLongClick;
                    // Unlike the callbacks above, this one is keyed by both contactHandle and
                    // state.
                    boolean changedState = composer7.changedInstance(contactHandle) | composer7.changed(state);
                    Object rememberedState = composer7.rememberedValue();
                    if (changedState || rememberedState == marker) {
                        rememberedState = new BoundCallback(contactHandle, state, (byte) 22);
                        composer7.updateRememberedValue(rememberedState);
                    }
                    ContentUtils.contactDetails(null, str, onCallClick, onDeleteClick, onDeleteLongClick, (ComposableFunction) rememberedState, (Mapper) keyClick, (Mapper) keyLongClick, composer7, 0);
                } else {
                    composer7.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            case 12:
                ((Integer) obj2).intValue();
                ComposeLifecycle.lifecycleContent((LifecycleEvent) this.secondArg, (ComposeOwner) this.thirdArg, (ComposableFunction) this.firstArg, (Composer) obj, ViewUtils.updateChangedFlags(7));
                return UnitValue.INSTANCE;
            case 13:
                FloatRef floatRef = (FloatRef) this.firstArg;
                DensityScope scope = (DensityScope) this.secondArg;
                ScrollHolder scrollHolder = (ScrollHolder) this.thirdArg;
                // obj and obj2 must both be non-null Floats. Only obj is used, as the new absolute
                // position.
                float f = (Float) obj;
                ((Float) obj2).floatValue();
                // The delta is measured from the last applied position. With offset 10 and f 25,
                // the delta is 15.
                float offset = (f - floatRef.offset);
                long toPx = scope.toPx(scope.toDp(offset));
                DensityScope densityScope = scrollHolder.state;
                float pxFloat = scope.toPxFloat(densityScope.moveTo(densityScope.currentIndex, toPx, 1));
                float dp = scope.toDp(pxFloat);
                // offset advances by what moveTo reports after the conversions, not by the
                // requested delta. If all 15 comes back, offset becomes 25; a partial move leaves
                // offset short of f.
                floatRef.offset += dp;
                return UnitValue.INSTANCE;
            default:
                ComposeLayoutScope composeLayoutScope = (ComposeLayoutScope) this.firstArg;
                ScopeBlock scopeBlock = (ScopeBlock) this.secondArg;
                ComposableLambda composableLambda3 = (ComposableLambda) this.thirdArg;
                Composer composer8 = (Composer) obj;
                int intValue5 = (Integer) obj2;
                if (composer8.shouldExecute(intValue5 & 1, (intValue5 & 3) != 2)) {
                    // Both effects below are keyed by the same composeLayoutScope and run against
                    // androidComposeView before layout is called.
                    AndroidComposeView androidComposeView = composeLayoutScope.view;
                    boolean changed9 = composer8.changedInstance(composeLayoutScope);
                    Object rememberedValue10 = composer8.rememberedValue();
                    if (changed9 || rememberedValue10 == Composables.Empty) {
                        rememberedValue10 = new ComposeLayoutEffect(composeLayoutScope, null, (byte) 0);
                        composer8.updateRememberedValue(rememberedValue10);
                    }
                    EffectUtils.runEffect((ComposableBlock) rememberedValue10, composer8, androidComposeView);
                    boolean changed10 = composer8.changedInstance(composeLayoutScope);
                    Object rememberedValue11 = composer8.rememberedValue();
                    if (changed10 || rememberedValue11 == Composables.Empty) {
                        rememberedValue11 = new ComposeLayoutEffect(composeLayoutScope, null, (byte) 1);
                        composer8.updateRememberedValue(rememberedValue11);
                    }
                    EffectUtils.runEffect((ComposableBlock) rememberedValue11, composer8, androidComposeView);
                    scopeBlock.layout(androidComposeView, composableLambda3, composer8, 0);
                } else {
                    composer8.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
        }
    }
}
