/*
 * An immutable snapshot of the main screen: selected tab, dialpad flag and number, search flag and
 * text, selected caller, and settings flag. equals compares all seven fields, hashCode mixes the
 * same fields, and toString prints each of them by name.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UiState {
    public final MainTab tab;
    public final boolean isDialpadOpen;
    public final String dialNumber;
    public final boolean isSearching;
    public final String searchText;
    public final Caller selectedCaller;
    public final boolean isSettingsOpen;

    public UiState(MainTab tab, boolean isDialpadOpen, String dialNumber, boolean isSearching, String searchText, Caller selectedCaller, boolean isSettingsOpen) {
        this.tab = tab;
        this.isDialpadOpen = isDialpadOpen;
        this.dialNumber = dialNumber;
        this.isSearching = isSearching;
        this.searchText = searchText;
        this.selectedCaller = selectedCaller;
        this.isSettingsOpen = isSettingsOpen;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UiState) {
                UiState state = (UiState) other;
                // tab and the booleans are compared with ==. The strings and selectedCaller use
                // Intrinsics.areEqual, so two nulls count as equal.
                return this.tab == state.tab && this.isDialpadOpen == state.isDialpadOpen && Intrinsics.areEqual(this.dialNumber, state.dialNumber) && this.isSearching == state.isSearching && Intrinsics.areEqual(this.searchText, state.searchText) && Intrinsics.areEqual(this.selectedCaller, state.selectedCaller) && this.isSettingsOpen == state.isSettingsOpen;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // The hash multiplies by 31 and adds each field in declaration order, so states that are
        // equal hash the same; a null tab, dialNumber or selectedCaller adds 0.
        int hash = ((tab == null ? 0 : tab.hashCode()) * 31 + Boolean.hashCode(isDialpadOpen)) * 31;
        int hash1 = ((hash + (dialNumber == null ? 0 : dialNumber.hashCode())) * 31 + Boolean.hashCode(isSearching)) * 31;
        int hash2 = (searchText.hashCode() + hash1) * 31;
        int hash3 = (hash2 + (selectedCaller != null ? selectedCaller.hashCode() : 0)) * 31;
        return Boolean.hashCode(isSettingsOpen) + hash3;
    }

    @Override
    public final String toString() {
        // Fields print in declaration order inside UiState(...), and null values print as "null".
        return "UiState(tab=" + tab + ", isDialpadOpen=" + isDialpadOpen + ", dialNumber=" + dialNumber + ", isSearching=" + isSearching + ", searchText="
                + searchText + ", selectedCaller=" + selectedCaller + ", isSettingsOpen=" + isSettingsOpen + ")";
    }
}
