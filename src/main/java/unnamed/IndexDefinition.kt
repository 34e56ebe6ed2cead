/*
 * Describes a table index by name, uniqueness, columns and per-column sort orders, and compares
 * indexes by those values.
 */
package unnamed

class IndexDefinition(val name: String, val unique: Boolean, val columns: List<String>, orders: List<String>) {
    var orders: List<String>

    init {
        // An empty orders list becomes one ASC per column, so columns [a, b] give [ASC, ASC]; a
        // non-empty list is kept as given, even if its size differs from the columns.
        if (orders.isEmpty()) {
            val orders2 = ArrayList<String>()
            columns.indices.forEach { i ->
                orders2.add("ASC")
            }
            this.orders = orders2
        } else this.orders = orders
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is IndexDefinition) {
            return false
        }
        if (unique != obj.unique || columns != obj.columns || orders != obj.orders) {
            return false
        }
        // Any two names starting with index_ match each other, and hashCode uses one fixed value
        // for all such names, so equal objects keep equal hashes.
        return if (name.startsWith("index_")) {
            obj.name.startsWith("index_")
        } else {
            name == obj.name
        }
    }

    override fun hashCode(): Int {
        var i: Int
        var i2 = if (name.startsWith("index_")) -1184239155 else name.hashCode()
        i = ((i2 * 31 + (if (unique) 1 else 0)) * 31 + columns.hashCode())
        return i * 31 + orders.hashCode()
    }

    override fun toString(): String {
        return "Index{name='" + this.name + "', unique=" + this.unique + ", columns=" + this.columns + ", orders=" + this.orders + "'}"
    }
}
