package unnamed

/** No contact has this id (a delete or update matched no row). */
class ContactNotFoundException(val id: Long) : Exception("No contact with id $id")
