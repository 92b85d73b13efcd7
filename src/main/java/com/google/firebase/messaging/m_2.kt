/*
 * Runs one of nineteen small tasks chosen by the integer d: cases 0 through 17, with else covering
 * any other value. Each branch casts the untyped fields e and i to the argument types it needs, so
 * one Runnable class can carry task completion, fragment transitions, lazy provider injection,
 * thread setup, crash session writes, job completion, audio setup, player updates and connectivity
 * monitoring. The secondary constructor builds tag 11 with a crash report task and a throwable.
 * Whoever creates an instance must pair each tag with matching arguments, because a mismatch only
 * surfaces as a ClassCastException when run executes.
 */
package com.google.firebase.messaging

import android.app.job.JobParameters
import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.StrictMode
import android.telephony.TelephonyManager
import android.util.Log
import app.dispatch.Dispatcher
import tasks.TaskDispatchers
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import components.DeferredList
import components.LazyProvider
import concurrent.TaskSource
import concurrent.ThreadConfig
import coroutines.ReceiveContinuation
import crashlytics.CrashHandler
import crashlytics.CrashReportTask
import fragment.FragmentLogger
import fragment.FragmentManagerImpl
import fragment.FragmentOperation
import fragment.TransitionListener
import handler.Payload
import inject.Provider
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicMarkableReference
import locale.LocaleConfig
import media.AudioHolder
import events.EventMetadata
import metadata.EventWriter
import metadata.Truncator
import network.ConnectivityMonitor
import network.TelephonyCallback
import network.Version
import persistence.EventRecorder
import playback.ConfigCallback
import player.Owner
import player.Update
import receiver.ReceiverAction
import state.ViewModelDelegate
import strictmode.StrictModeViolation
import tasks.TaskCompletionSource

/**
 * d selects the branch in run; e and i are that branch's two arguments, and their meaning changes
 * from tag to tag.
 */
class m_2(
    @JvmField val d: Int,
    @JvmField val e: Any?,
    @JvmField val i: Any?,
) : Runnable {
    /**
     * Creates the task that records [throwable] as a non-fatal event.
     */
    constructor(crashlyticsController: CrashReportTask, throwable: Throwable?) : this(11,
        crashlyticsController, throwable) {
        val deviceData = emptyMap<Any, Any>()
    }

    override fun run() {
        when (d) {
            0 -> {
                val callable = e as n_2
                val taskCompletionSource = i as TaskCompletionSource
                // Any Exception thrown by the callable goes to the completion source instead of
                // escaping run; Errors still propagate.
                try {
                    taskCompletionSource.b(callable.a())
                } catch (e: Exception) {
                    taskCompletionSource.a(e)
                }
            }

            1 -> {
                val rateLimiterClient = e as LocaleConfig
                val command = i as Runnable
                // The finally block schedules the next step even when the command throws, and the
                // exception still propagates afterwards.
                try {
                    command.run()
                } finally {
                    rateLimiterClient.scheduleNext()
                }
            }

            2 -> {
                val controller = e as FragmentManagerImpl
                val fe = i as FragmentOperation
                controller.applyContainerChanges(fe)
            }

            3 -> {
                val operation = e as FragmentOperation
                val listener = i as TransitionListener
                // The verbose log is written only when FragmentLogger reports level 2 as enabled;
                // the effect is completed either way.
                if (FragmentLogger.isLoggingEnabled(2)) {
                    Log.v("FragmentManager",
                        "Transition for operation $operation has completed")
                }
                operation.completeEffect(listener)
            }

            4 -> {
                // Resumes the continuation on the current thread with the payload and Unit, rather
                // than dispatching it again.
                val continuation = e as ReceiveContinuation
                val dispatcher = i as Payload?
                continuation.resumeUndispatched(dispatcher, Unit)
            }

            5 -> {
                val name = e as String?
                val violation = i as StrictModeViolation
                // The violation is logged and then rethrown, so this branch always ends run with
                // an exception.
                Log.e("FragmentStrictMode",
                    "Policy violation with PENALTY_DEATH in $name", violation)
                throw violation
            }

            6 -> {
                val value = e as LazyProvider
                val lazy = i as Provider
                // A second provide for the same LazyProvider fails here, before any of its state
                // changes.
                if (value.delegate !== LazyProvider.NOT_PROVIDED) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Reading and clearing handler and setting delegate happen in one synchronized
                // block, so other threads see both changes together; the captured handler is then
                // called outside the lock.
                val handler = synchronized(value) {
                    val current = value.handler
                    value.handler = null
                    value.delegate = lazy
                    current
                }
                handler!!.d(lazy)
            }

            7 -> {
                val providers = e as DeferredList
                val lazy = i as Provider
                // Under the lock, a list whose values are still null queues the provider in
                // pending; once values exists, the provider is resolved at once with get and its
                // result is appended.
                synchronized(providers) {
                    if (providers.values == null) {
                        providers.pending.add(lazy)
                    } else {
                        providers.values!!.add(lazy.get())
                    }
                }
            }

            8 -> {
                val rateLimiterClient = e as ThreadConfig
                val command = i as Runnable
                // The priority and, when present, the StrictMode policy are applied to the current
                // thread before the command runs on that same thread.
                android.os.Process.setThreadPriority(rateLimiterClient.priority)
                val policy = rateLimiterClient.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                command.run()
            }

            9 -> {
                val callable = e as Callable<*>
                val taskCompletionSource = i as Dispatcher
                // The callable's result or its Exception completes the dispatcher's future;
                // nothing is rethrown from run.
                val executorService = taskCompletionSource.future as TaskSource
                try {
                    executorService.set(callable.call())
                } catch (e: Exception) {
                    executorService.setException(e)
                }
            }

            10 -> {
                val crashHandler = e as CrashHandler
                val handler = i as String?
                crashHandler.closeSessions(handler, false)
            }

            11 -> {
                val crashlyticsController = e as CrashReportTask
                val stackTrace = i as Throwable?
                val deviceData = emptyMap<Any, Any>()
                val controller = crashlyticsController.controller
                // The thread and the time are captured when run executes, not when the task was
                // built, so they reflect the worker thread and the moment of writing.
                val thread: Thread = Thread.currentThread()
                val timestamp: Long = System.currentTimeMillis()
                val session = controller.session
                // Non-fatal events are only written while the session flag is not set.
                if (session == null || !session.isHandling.get()) {
                    // Milliseconds are truncated to whole seconds, for example 12999 ms becomes
                    // 12.
                    val seconds = timestamp / 1000L
                    val sessionId = controller.currentSessionId()
                    // Without an open session, the event is dropped after a warning instead of
                    // being persisted.
                    if (sessionId == null) {
                        Log.w("FirebaseCrashlytics",
                            "Tried to write a non-fatal exception while no session was open.", null)
                    } else {
                        val nestedExceptionEventData = EventMetadata(sessionId, seconds, deviceData)
                        val sessionEventData = controller.recorder
                        val message = "Persisting non-fatal event for session $sessionId"
                        // The message string is always built, but it is logged only when the tag
                        // allows level 2.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", message, null)
                        }
                        sessionEventData.persistEvent(stackTrace, thread, "error",
                            nestedExceptionEventData, false)
                    }
                }
            }

            12 -> {
                val crashlyticsController = e as CrashReportTask
                val str = i as String?
                with(crashlyticsController.controller.userMetadata) {
                    // The incoming string is sanitized first, so both the comparison and the
                    // stored value use the sanitized form.
                    val sanitizedSessionId = Truncator.sanitize(1024, str)
                    val reference = markedValue as AtomicMarkableReference<String?>
                    synchronized(reference) {
                        val previousInternalIdValue = reference.reference
                        // Equal values, including both being null, return from run without marking
                        // anything or submitting work.
                        if (if (sanitizedSessionId == null) previousInternalIdValue == null else sanitizedSessionId == previousInternalIdValue) {
                            // No change
                            return
                        }
                        // A changed value is stored with mark true under the lock, and the
                        // background task is submitted only after the lock is released.
                        reference.set(sanitizedSessionId, true)
                    }
                    (workers as TaskDispatchers).backgroundSerial.submit(t_2(10, this))
                }
            }

            13 -> {
                val service = e as JobInfoSchedulerService
                val jobParameters = i as JobParameters
                val trimmed = JobInfoSchedulerService.d
                // Reports the job as finished with false, so the scheduler is not asked to
                // reschedule it.
                service.jobFinished(jobParameters, false)
            }

            14 -> {
                // Writes the possibly null list through the recorder's writer, under the
                // recorder's key.
                val recorder = e as EventRecorder
                val c = i as List<*>?
                (recorder.writer as EventWriter).write(recorder.key as String?, c)
            }

            15 -> {
                val context = e as Context
                val delegate = i as ConfigCallback
                // The audio manager is stored in AudioHolder before open is called; it stays null
                // if the service lookup returns null.
                AudioHolder.audioManager = context.getSystemService("audio") as AudioManager?
                delegate.open()
            }

            16 -> {
                val delegate = e as ViewModelDelegate
                val value = i
                // current is replaced every time, but the player is touched only when the new
                // value differs from the old one, so repeating a value sends nothing.
                val oldValue = delegate.current
                delegate.current = value
                if (oldValue != value) {
                    val player = (delegate.owner as Owner).player
                    // The value must be an Int here; the same integer goes to both renderer
                    // messages and to the Update event.
                    val integer = value as Int
                    val intValue = integer
                    // The application thread is checked before any message or event is sent.
                    player.verifyApplicationThread()
                    player.sendRendererMessage(1, 10, integer)
                    player.sendRendererMessage(2, 10, integer)
                    player.listeners.sendEvent(21, Update(intValue, 1))
                }
            }

            17 -> {
                val monitor = e as ConnectivityMonitor
                val receiver = i as Context
                val intentFilter = IntentFilter()
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                // Registers a ReceiverAction built with 6 and the monitor for connectivity change
                // broadcasts on the given context.
                receiver.registerReceiver(ReceiverAction(6, monitor),
                    intentFilter)
            }

            else -> {
                val taskCompletionSource = e as ReceiverAction
                val context = i as Context
                // In this branch, e is a ReceiverAction whose target must be a
                // ConnectivityMonitor.
                val monitor = taskCompletionSource.target as ConnectivityMonitor
                val connectivityManager =
                    context.getSystemService("connectivity") as ConnectivityManager?
                // Maps the active network's type and subtype to the monitor's network type code.
                val deviceType: Int = run lookup@{
                    // A missing ConnectivityManager, or a SecurityException while reading the
                    // active network, yields 0; no network, or one that is not connected, yields
                    // 1.
                    if (connectivityManager == null) {
                        return@lookup 0
                    }
                    val activeNetwork = try {
                        connectivityManager.activeNetworkInfo
                    } catch (e: SecurityException) {
                        return@lookup 0
                    }
                    if (activeNetwork == null || !activeNetwork.isConnected) {
                        return@lookup 1
                    }
                    // Worked example: type 0 with subtype 13 yields 5, and type 1 yields 2. Type 0
                    // with subtype 20 yields 9 only on sdk 29 or later, and 0 otherwise. Unlisted
                    // types yield 8, and unlisted subtypes of types 0, 4 and 5 yield 6.
                    when (activeNetwork.type) {
                        0, 4, 5 -> when (activeNetwork.subtype) {
                            1, 2 -> 3
                            3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                            13 -> 5
                            18 -> 2
                            20 -> if (Version.sdkInt >= 29) 9 else 0
                            else -> 6
                        }
                        1 -> 2
                        6 -> 5
                        9 -> 7
                        else -> 8
                    }
                }
                // On sdk 31 or later, a result of 5 is not reported here. Instead a telephony
                // callback for the monitor is registered on the monitor's executor and
                // unregistered at once, and only a RuntimeException from that sequence reports 5.
                if (Version.sdkInt >= 31 && deviceType == 5) {
                    try {
                        val telephonyManager = context.getSystemService("phone") as TelephonyManager
                        val telephonyCallback = TelephonyCallback(monitor)
                        telephonyManager.registerTelephonyCallback(monitor.executor,
                            telephonyCallback)
                        telephonyManager.unregisterTelephonyCallback(telephonyCallback)
                    } catch (e: RuntimeException) {
                        monitor.updateNetworkType(5)
                    }
                } else {
                    // Every other case reports the mapped code straight to the monitor.
                    monitor.updateNetworkType(deviceType)
                }
            }
        }
    }
}
