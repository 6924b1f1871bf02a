/*
 * Matches a range of text against one fixed string and records an exact hit in a shared match
 * state's flags.
 */
package unnamed;

import android.text.TextUtils;

public final class ExactTextMatcher implements TextMatcher2 {
    public final String text;

    public final byte kind;

    public ExactTextMatcher(String str, byte b) {
        this.kind = b;
        this.text = str;
    }

    @Override
    public final Object self() {
        return this;
    }

    @Override
    public final boolean filterExact(CharSequence charSequence, int i, int i2, MatchState matchState) {
        if (!TextUtils.equals(charSequence.subSequence(i, i2), this.text)) {
            return true;
        }
        // On a match the low two bits are kept, bit 4 is set and higher bits are cleared, so flags
        // 11 become (11 & 3) | 4 = 7; false is then returned, while a mismatch returns true and
        // leaves the state alone.
        matchState.flags = (matchState.flags & 3) | 4;
        return false;
    }

    @Override // java.lang.Object
    public final String toString() {
        switch (this.kind) {
            case 1:
                return "<" + this.text + ">";
            default:
                return super.toString();
        }
    }
}
