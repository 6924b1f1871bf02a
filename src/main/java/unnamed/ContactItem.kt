package unnamed

/** One row of the contacts list, built by ContactsRepository.fromCursor. */
data class ContactItem(
    val id: Long,
    val name: String?,
    val photoUri: String?,
    val number: String?,
    val isFavorite: Boolean,
)
