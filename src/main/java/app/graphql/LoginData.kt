package app.graphql

import app.api.core.OperationData

data class LoginData(val login: Login?) : OperationData {

    /**
     * login is nullable, so callers must handle a response without a token object.
     */
    override fun toString(): String {
        return "Data(login=$login)"
    }
}
