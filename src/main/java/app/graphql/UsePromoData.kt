package app.graphql

import app.api.core.OperationData

data class UsePromoData(val usePromo: UsePromo) : OperationData {

    /**
     * toString labels the value "Data" instead of using the class name.
     */
    override fun toString(): String {
        return "Data(usePromo=$usePromo)"
    }
}
