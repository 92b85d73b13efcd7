package app.api.adapters

import app.graphql.UsePromo
import app.graphql.UsePromoData
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

/**
 * Top-level data of the usePromo mutation. PromoCodeAdapter parses the nested object.
 */
object UsePromoMutationAdapter: Adapter<UsePromoData> {
    val RESPONSE_NAMES = listOf("usePromo")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UsePromoData {
        var usePromo: UsePromo? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // nonNull makes a JSON null fail instead of yielding null.
                0 -> usePromo = Adapters.nonNull(PromoCodeAdapter).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Throws if usePromo was absent from the response.
        return UsePromoData(
            usePromo = usePromo!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UsePromoData) {
        writer.name("usePromo")
        Adapters.nonNull(PromoCodeAdapter).toJson(writer, customScalarAdapters, value.usePromo)
    }

}
