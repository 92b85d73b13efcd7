package app.navigation.progress

import analytics.AnalyticManager
import appcore.CoreApp
import attribution.AttributionManager
import app.media.VideoCacheManager
import checks.Preconditions
import descriptors.AbstractKind
import descriptors.EnumerationKind
import descriptors.SerialKinds
import descriptors.StructureKinds
import descriptors.ValueKind
import errors.ModuleEntryException
import app.paywall.SwitchFunction1
import handlers.ProducerWrapper
import inject.Provider
import json.JsonFormat
import json.JsonFormatBuilder
import json.JsonFormatImpl
import json.JsonSettings
import local.DataStoreDelegate
import local.ToolLocalSource
import app.preferences.UserSession
import modules.SerializerModules
import navigation.ActionRunnable
import preferences.DataStores
import reflect.ClassRef
import remote.ImageRemoteSource
import remote.RemoteClient
import remote.RemoteClientScalars
import app.api.scalars.RemoteRepository
import remoteconfig.RemoteConfigRegistry
import repository.CameraOption
import app.repository.CategoryRepository
import app.repository.ConfigRepository
import repository.HistoryViewModel
import app.repository.ImageRepository
import app.repository.PromptRepository
import app.repository.RemoteConfigSource
import serializers.TypeSerializer
import tracking.AttributionRegister
import validation.PolymorphismValidator

class SwitchingProvider<T>(val component: ComponentImpl, val id: Int) : Provider<T> {

    /**
     * The cast to T is erased, so a caller asking for the wrong type fails where it uses the
     * value, not inside get().
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        // Each id builds one binding, and an id outside 0..20 throws AssertionError carrying that
        // id.
        return when (id) {
            0 -> AttributionManager(
                AttributionRegister(), component.applicationContextModule.applicationContext
            ) as T

            1 -> AnalyticManager() as T
            2 -> VideoCacheManager().apply {
                appContext = component.applicationContextModule.applicationContext
            } as T

            3 -> UserSession(component.dataStoreDelegateProvider.get()) as T
            4 -> DataStoreDelegate(component.dataStoreProvider.get()) as T

            5 -> DataStores.create(
                ProducerWrapper(SwitchFunction1(22)),
                ActionRunnable(5, component.applicationContextModule.applicationContext)
            ) as T

            6 -> CameraOption(component.remoteRepositoryProvider.get()) as T
            7 -> RemoteRepository(component.remoteClientProvider.get()) as T
            8 -> {
                // The session is resolved before the locks are taken, so its provider never runs
                // while they are held.
                val localDataSource = component.userSessionProvider.get()
                // Both locks are taken on the client's companion before the shared instance is created
                synchronized(RemoteClient) {
                    synchronized(RemoteClient) {
                        RemoteClient.create(localDataSource)
                    }
                } as T
            }

            // Each `!!` throws NullPointerException if that provider yields null.
            9 -> ConfigRepository(
                component.remoteRepositoryProvider.get()!!,
                component.remoteClientScalarsProvider.get()!!,
                component.userSessionProvider.get()!!
            ) as T

            10 -> RemoteClientScalars(component.remoteClientProvider.get()) as T
            11 -> CategoryRepository(
                component.toolRemoteSourceProvider.get()!!, component.toolLocalSourceProvider.get()
            ) as T

            12 -> {
                val remoteSource = component.remoteRepositoryProvider.get()
                // Provider 12 hands back the remote repository itself, rejected here if it is
                // null.
                Preconditions.checkNotNullFromProvides(remoteSource)
                remoteSource as T
            }

            13 -> {
                // The result is discarded; the call only makes the repository provider run before
                // the local source is built.
                component.remoteRepositoryProvider.get()
                ToolLocalSource() as T
            }

            14 -> ImageRepository(component.imageRemoteSourceProvider.get()) as T
            15 -> ImageRemoteSource(component.remoteClientProvider.get()) as T

            16 -> PromptRepository(component.remoteRepositoryProvider.get()) as T
            17 -> RemoteConfigSource(
                component.remoteConfigProvider.get()!!, component.jsonProvider.get()
            ) as T

            18 -> {
                // The default config is taken from the registry and must not be null.
                val remoteConfig = CoreApp.getInstance().get(RemoteConfigRegistry::class.java).getDefault()
                Preconditions.checkNotNullFromProvides(remoteConfig)
                remoteConfig as T
            }

            19 -> {
                // Copies the default JSON settings into a builder and applies the configuration lambda to it
                val builderAction = SwitchFunction1(23)
                // Every setting is copied from the defaults, so the lambda starts from default
                // values and changes only what it sets.
                val from = JsonFormat.Default
                val builder = JsonFormatBuilder()
                val settings = from.configuration
                builder.ignoreUnknownKeys = settings.ignoreUnknownKeys
                builder.encodeDefaults = settings.encodeDefaults
                val initialIndent = settings.prettyPrintIndent
                builder.prettyPrintIndent = initialIndent
                builder.isLenient = settings.isLenient
                builder.classDiscriminator = settings.classDiscriminator
                builder.classDiscriminatorMode = settings.classDiscriminatorMode
                builder.coerceInputValues = settings.coerceInputValues
                builder.serializersModule = from.serializersModule
                // The lambda runs after the copy, so any value it assigns replaces the copied
                // default.
                builderAction.invoke(builder)
                if (initialIndent != "    ") {
                    throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
                }
                val newSettings = JsonSettings(
                    builder.encodeDefaults,
                    builder.ignoreUnknownKeys,
                    builder.prettyPrintIndent,
                    builder.isLenient,
                    builder.classDiscriminator,
                    builder.coerceInputValues,
                    builder.classDiscriminatorMode
                )
                val module = builder.serializersModule
                // The instance is built now but returned only if every check below passes.
                val json = JsonFormatImpl(newSettings, module)
                // A non-empty module has its registered serializers checked against the new settings
                if (module != SerializerModules.empty) {
                    val validator = PolymorphismValidator(newSettings)
                    val contextualIterator = (module.contextualSerializers as Map<*, *>).entries.iterator()
                    if (contextualIterator.hasNext()) {
                        val entry = contextualIterator.next()
                        if (entry.value == null) {
                            throw ModuleEntryException(0)
                        }
                        throw ClassCastException()
                    }
                    for (entry in (module.polymorphicSerializers as Map<*, *>).entries) {
                        for (subEntry in (entry.value as Map<*, *>).entries) {
                            val actualClass = subEntry.key as ClassRef
                            val actualSerializer = subEntry.value as TypeSerializer
                            val useDiscriminator = validator.useClassDiscriminator
                            val descriptor = actualSerializer.descriptor()
                            val kind = descriptor.kind()
                            // A registered subclass must have a concrete kind, so abstract and
                            // contextual kinds are rejected.
                            if (kind is AbstractKind || kind == SerialKinds.contextual) {
                                throw IllegalArgumentException(
                                    "Serializer for " + actualClass.simpleName +
                                        " can't be registered as a subclass for polymorphic serialization because its kind " +
                                        kind +
                                        " is not concrete. To work with multiple hierarchies, register it as a base class."
                                )
                            }
                            // With a class discriminator the type is written as a property of an
                            // object, so list, map, primitive and enum kinds cannot carry it.
                            if (useDiscriminator && (kind == StructureKinds.list || kind == StructureKinds.map ||
                                    kind is ValueKind || kind is EnumerationKind)
                            ) {
                                throw IllegalArgumentException(
                                    "Serializer for " + actualClass.simpleName + " of kind " + kind +
                                        " cannot be serialized polymorphically with class discriminator."
                                )
                            }
                            if (useDiscriminator) {
                                val count = descriptor.elementsCount()
                                // A property named like the discriminator would clash with it. For
                                // example, with discriminator "type", a class that has a "type"
                                // property is rejected.
                                for (index in 0 until count) {
                                    val name = descriptor.elementName(index)
                                    if (name == validator.classDiscriminator) {
                                        throw IllegalArgumentException(
                                            "Polymorphic serializer for " + actualClass + " has property '" + name +
                                                "' that conflicts with JSON class discriminator. You can either change class discriminator in JsonConfiguration, rename property with @SerialName annotation or fall back to array polymorphism"
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // Default provider entries are only cast, so a key that is not a ClassRef or a
                    // value that is not a Function1 throws ClassCastException.
                    for (entry in (module.defaultSerializerProviders as Map<*, *>).entries) {
                        entry.key as ClassRef
                        entry.value as Function1<*, *>
                    }
                    for (entry in (module.defaultDeserializerProviders as Map<*, *>).entries) {
                        entry.key as ClassRef
                        entry.value as Function1<*, *>
                    }
                }
                json as T
            }

            20 -> HistoryViewModel(component.userSessionProvider.get(), component.remoteConfigProvider.get()) as T
            else -> throw AssertionError(id)
        }
    }
}
