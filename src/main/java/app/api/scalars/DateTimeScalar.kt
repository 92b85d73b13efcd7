/*
 * Converts the GraphQL DateTime scalar to LocalDateTime and builds the Apollo client that the
 * repositories share. fromJson parses an ISO-8601 instant and moves it into the device's default
 * zone. createApolloClient registers this adapter for DateTime, sets one-minute limits on connect,
 * read, write and the whole call, and chains the header interceptors.
 */
package app.api.scalars

import app.graphql.type.DateTime
import app.preferences.UserSession
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.network.okHttpClient
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object DateTimeScalar : Adapter<LocalDateTime> {

    /**
     * The system property that points the client at another backend, such as a local stand-in.
     */
    const val BACKEND_URL_PROPERTY = "caldaza.backend.url"

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalDateTime {
        // Instant.parse throws DateTimeParseException on malformed input.
        val instant = Instant.parse(reader.nextString())
        // The same instant gives different wall-clock values on devices in different zones, and
        // the zone is not kept in the result.
        return LocalDateTime.ofInstant(instant, ZoneId.systemDefault())
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalDateTime) {
        // The inverse of fromJson: the device-zone wall-clock value goes back to an ISO-8601 instant.
        writer.value(value.atZone(ZoneId.systemDefault()).toInstant().toString())
    }


    fun createApolloClient(localDataSource: UserSession): ApiClient {
        return ApiClient(
            ApolloClient.Builder()
                .serverUrl(System.getProperty(BACKEND_URL_PROPERTY, "https://backend.service.example/graphql"))
                .addCustomScalarAdapter(DateTime.type, DateTimeScalar)
                .okHttpClient(
                    OkHttpClient.Builder()
                        .connectTimeout(Duration.ofMinutes(1).toMillis(), TimeUnit.MILLISECONDS)
                        .readTimeout(Duration.ofMinutes(1).toMillis(), TimeUnit.MILLISECONDS)
                        .writeTimeout(Duration.ofMinutes(1).toMillis(), TimeUnit.MILLISECONDS)
                        .callTimeout(Duration.ofMinutes(1).toMillis(), TimeUnit.MILLISECONDS)
                        .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
                        .addInterceptor(HeaderInterceptor(localDataSource, 0))
                        .addInterceptor(HeaderInterceptor(localDataSource, 1))
                        .build()
                )
                .build()
        )
    }
}
