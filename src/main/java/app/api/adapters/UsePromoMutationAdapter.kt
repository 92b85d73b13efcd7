/*
 * Reads and writes the usePromo mutation's data. The single usePromo key holds an object that
 * PromoCodeAdapter converts to UsePromo.
 */
package app.api.adapters

import app.graphql.UsePromo
import app.graphql.UsePromoData
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

object UsePromoMutationAdapter: Adapter<UsePromoData> {
    val RESPONSE_NAMES = listOf("usePromo")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UsePromoData {
        var usePromo: UsePromo? = null

        // The loop ends when selectName returns -1 at the end of the object. Any unlisted key in
        // the data is skipped rather than treated as an error.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj() makes a JSON null fail instead of yielding null.
                0 -> usePromo = PromoCodeAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // usePromo!! throws when the key was absent.
        return UsePromoData(
            usePromo = usePromo!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UsePromoData) {
        writer.name("usePromo")
        PromoCodeAdapter.obj().toJson(writer, customScalarAdapters, value.usePromo)
    }

}
