/*
 * Holds up to four arguments plus flags, and when invoked with a composer it replays one rendering
 * call chosen by kind. Each constructor fixes kind and decides which field each argument lands in.
 * invoke then casts the generic fields back to the types that kind expects, so a kind and its
 * stored values must match or a ClassCastException follows. The second invoke argument is only
 * null-checked, and the stored flags feed ViewUtils.updateFlags instead.
 */
package unnamed;

public final class DispatchedCall implements ComposableBlock {

   /**
    * Values 0 through 4 select their own cases in invoke, while 5 and any other value use the call
    * log binding in the default. Kinds 0 and 4 can only be created through the general
    * constructor.
    */
   public final byte kind;

   public final SuspendFunctionBase owner;

   public final Object argument;

   public final Object target;

   public final Object callback;

   public final int flags;

   /**
    * Kind 2 sends its render call to the ContentLambda stored in owner.
    */
   public DispatchedCall(ContentLambda owner, ModifierRef argument, TargetRef target, UpdateCallback callback, int flags) {
      this.kind = 2;
      this.owner = owner;
      this.argument = argument;
      this.target = target;
      this.callback = callback;
      this.flags = flags;
   }

   public DispatchedCall(ComposeScope argument, RecordsRef target, UpdateCallback callback, UpdateCallback owner, int flags) {
      this.kind = 5;
      this.argument = argument;
      this.target = target;
      this.callback = callback;
      this.owner = owner;
      this.flags = flags;
   }

   public DispatchedCall(CoroutineOwner callback, Config target, ComposeScope argument, ContentLambda owner, int flags) {
      this.kind = 1;
      this.callback = callback;
      this.target = target;
      this.argument = argument;
      this.owner = owner;
      this.flags = flags;
   }

   /**
    * Passes kind through without a check, so the caller must supply values whose types fit that
    * kind's case.
    */
   public DispatchedCall(Object callback, Object argument, Object target, SuspendFunctionBase owner, int flags, byte kind) {
      this.kind = kind;
      this.callback = callback;
      this.argument = argument;
      this.target = target;
      this.owner = owner;
      this.flags = flags;
   }

   /**
    * Kind 3 stores the text, mapper, callback and scope, and keeps flags as a plain value for
    * LabeledInputs.
    */
   public DispatchedCall(String target, int flags, Mapper owner, UpdateCallback callback, ComposeScope argument, int changed) {
      this.kind = 3;
      this.target = target;
      this.flags = flags;
      this.owner = owner;
      this.callback = callback;
      this.argument = argument;
   }

   @Override
   public final Object invoke(Object p0, Object p1) {
      UnitValue unit = UnitValue.INSTANCE;
      switch (kind) {
         case 0:
            {
               UpdateCallback update = (UpdateCallback) callback;
               ComposeScope scope = (ComposeScope) argument;
               BottleRef bottle = (BottleRef) target;
               ContentLambda lambda = (ContentLambda) owner;
               UiComposer composer = (UiComposer) p0;
               ((Integer) p1).getClass();
               // Sets bit 0 before calling updateFlags, so flags 4 become 5.
               SurfaceViews.render(update, scope, bottle, lambda, composer, ViewUtils.updateFlags(flags | 1));
               return unit;
            }
         case 1:
            {
               CoroutineOwner coroutineOwner = (CoroutineOwner) callback;
               Config config = (Config) target;
               ComposeScope scope = (ComposeScope) argument;
               ContentLambda lambda = (ContentLambda) owner;
               UiComposer composer = (UiComposer) p0;
               ((Integer) p1).getClass();
               OwnerViews.render(coroutineOwner, config, scope, lambda, composer, ViewUtils.updateFlags(flags | 1));
               return unit;
            }
         case 2:
            {
               ContentLambda lambda = (ContentLambda) owner;
               ModifierRef modifier = (ModifierRef) argument;
               TargetRef targetRef = (TargetRef) target;
               UpdateCallback update = (UpdateCallback) callback;
               UiComposer composer = (UiComposer) p0;
               ((Integer) p1).getClass();
               // Here bit 0 is set on the result of updateFlags rather than on flags before the
               // call.
               lambda.render(modifier, targetRef, update, composer, ViewUtils.updateFlags(flags) | 1);
               return unit;
            }
         case 3:
            {
               String text = (String) target;
               Mapper mapper = (Mapper) owner;
               UpdateCallback update = (UpdateCallback) callback;
               ComposeScope scope = (ComposeScope) argument;
               UiComposer composer = (UiComposer) p0;
               ((Integer) p1).getClass();
               // Kind 3 feeds updateFlags only the constant 1 and passes the stored flags
               // separately to LabeledInputs.
               int updatedFlags = ViewUtils.updateFlags(1);
               LabeledInputs.render(text, this.flags, mapper, update, scope, composer, updatedFlags);
               return unit;
            }
         case 4:
            {
               Boolean selected = (Boolean) callback;
               RadioGroupState group = (RadioGroupState) argument;
               SelectionState selection = (SelectionState) target;
               Mapper mapper = (Mapper) owner;
               UiComposer composer = (UiComposer) p0;
               ((Integer) p1).getClass();
               Toolkit.radioOption(selected, group, selection, mapper, composer, ViewUtils.updateFlags(flags | 1));
               return unit;
            }
         default:
            {
               ComposeScope scope = (ComposeScope) argument;
               RecordsRef records = (RecordsRef) target;
               UpdateCallback update = (UpdateCallback) callback;
               UpdateCallback ownerUpdate = (UpdateCallback) owner;
               UiComposer composer = (UiComposer) p0;
               ((Integer) p1).getClass();
               // Kind 5 ends here: scope, records and both callbacks go to ViewUtils.bindCallLog.
               ViewUtils.bindCallLog(scope, records, update, ownerUpdate, composer, ViewUtils.updateFlags(flags | 1));
               return unit;
            }
      }
   }

}
