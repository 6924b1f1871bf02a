/*
 * A coroutine continuation for EmojiMetadataRepo.loadMetadata that stores the resumed result and
 * re-enters that method.
 */
package unnamed;

public final class ResultContinuation extends ResumableBase {
    public final EmojiMetadataRepo owner;

    public Object result;

    public int labelBits;

    public ResultContinuation(EmojiMetadataRepo emojiMetadataRepo, ResumableBase continuation) {
        super(continuation);
        this.owner = emojiMetadataRepo;
    }

    @Override
    public final Object resumeWithResult(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so loadMetadata continues instead of restarting.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.loadMetadata(0L, this);
    }
}
