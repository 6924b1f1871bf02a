package unnamed

/** The query side of a repository: target is the object queries go to (a ContentResolver). */
open class QueryExecutor(@JvmField val target: Any)
