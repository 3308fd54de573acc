/*
 * Plays pads against real loopback sockets and checks that each user action produces exactly one
 * JSON line at the receiver. padFor builds a pad with a switch, a slider and a d-pad through the
 * builder view model, then sets the connection type and port on the settings screen. play starts
 * the pad and waits for a state in the title. Listener threads push every received line into the
 * shared received queue, which assertMessages drains in order. Other tests cover a failed connect
 * followed by a reconnect, sensor streaming and its teardown, and the Bluetooth connection driven
 * directly.
 */
package com.github.elnovo.droidpad

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Vibrator
import android.view.ViewGroup
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.espresso.Espresso
import com.github.elnovo.droidpad.data.Resolution
import com.github.elnovo.droidpad.data.connection.BluetoothConnection
import com.github.elnovo.droidpad.data.connection.ConnectionState
import com.github.elnovo.droidpad.data.connectionconfig.RemoteBluetoothDevice
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.database.entities.ItemType
import com.github.elnovo.droidpad.data.database.entities.Orientation
import com.github.elnovo.droidpad.ui.screens.controlpadbuilderscreen.ControlPadBuilderScreenViewModel
import com.github.elnovo.droidpad.ui.screens.preferencescreen.PreferenceScreenEvent
import com.github.elnovo.droidpad.ui.screens.preferencescreen.PreferenceScreenViewModel
import com.github.elnovo.droidpad.ui.screens.sensorsscreen.SensorsScreenEvent
import com.github.elnovo.droidpad.ui.screens.sensorsscreen.SensorsScreenViewModel
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.SensorEventBuilder

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ControlPadPlayScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val pad = ControlPad(1, "Pad", Orientation.PORTRAIT)
    /**
     * Filled by background listener threads and drained by assertMessages on the test thread,
     * which is why a blocking, thread-safe queue is used.
     */
    private val received = LinkedBlockingQueue<String>()
    private val loopback = InetAddress.getByName("127.0.0.1")

    /** A pad with a switch, a slider and a d-pad one below the other, set to reach type at port. */
    private fun padFor(type: String, port: Int) {
        // Each item is shifted down by 250 * index, e.g. the d-pad by 500, so that the three items
        // do not overlap and each can be hit by its own gesture. The save callback sets a flag
        // that await polls before the settings screen is opened.
        rule.createPad("Pad")
        val builder = rule.viewModel<ControlPadBuilderScreenViewModel>()
        listOf(ItemType.SWITCH, ItemType.SLIDER, ItemType.DPAD).forEachIndexed { index, type ->
            builder.addItem(pad.id, type)
            builder.transformItem(index, 1f, Offset(0f, 250f * index), 0f)
        }
        var saved = false
        builder.save(pad, null, false, Resolution(1000, 2000), { saved = true }, {})
        rule.await { saved }
        // Only the connection type and port are changed. The port is the ephemeral one the test's
        // socket was bound to.
        rule.onNodeWithContentDescription("SettingsIcon").performClick()
        rule.waitForText("TCP")
        rule.onNodeWithText(type).performClick()
        rule.onNode(hasText("Port") and hasSetTextAction()).performTextReplacement("$port")
        rule.onNodeWithContentDescription("SaveIcon").performClick()
        rule.waitForText("Control Pads")
    }

    /**
     * The pad title shows "Pad: " followed by the connection state, e.g. "Pad: TCP_CONNECTED", so
     * the wait ends once that state is reached.
     */
    private fun play(state: String) {
        rule.onNodeWithContentDescription("PlayIcon").performClick()
        rule.await { rule.onAllNodesWithText("Pad: $state").fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Performs one action per item: turning the switch on, setting the slider to 5, and pressing
     * and releasing the d-pad UP button. Together these produce the four lines in itemMessages, in
     * that order.
     */
    private fun actOnEachItem() {
        rule.onNodeWithTag("switch1").performClick()
        rule.onNodeWithTag("slider1").performSemanticsAction(SemanticsActions.SetProgress) { it(5f) }
        rule.onNodeWithTag("dpad1_UP").performTouchInput { down(center); up() }
        rule.waitForIdle()
    }

    /**
     * Each expected line must arrive in order within 5 s. A further 300 ms of silence is then
     * required, so a duplicate or extra message fails the test.
     */
    private fun assertMessages(vararg expected: String) {
        expected.forEach { assertEquals(it, received.poll(5, TimeUnit.SECONDS)) }
        assertNull(received.poll(300, TimeUnit.MILLISECONDS))
    }

    private val itemMessages = arrayOf(
        """{"id":"switch1","type":"SWITCH","state":true}""",
        """{"id":"slider1","type":"SLIDER","value":5.0}""",
        """{"id":"dpad1","type":"DPAD","button":"UP","state":"PRESS"}""",
        """{"id":"dpad1","type":"DPAD","button":"UP","state":"RELEASE"}"""
    )

    /**
     * Accepts one client on a daemon thread and queues every line it sends. runCatching absorbs
     * the exception raised when the server socket is closed at the end of the test, and the daemon
     * flag keeps the thread from holding the JVM open.
     */
    private fun listen(server: ServerSocket) = thread(isDaemon = true) {
        runCatching { server.accept().getInputStream().bufferedReader().forEachLine { received.add(it) } }
    }

    @Test
    fun tcpDeliversOneMessagePerActionAndVibratesKeepsTheScreenOnAndLogs() {
        rule.viewModel<PreferenceScreenViewModel>().run {
            onEvent(PreferenceScreenEvent.OnVibrateChange(true))
            onEvent(PreferenceScreenEvent.OnKeepScreenOnChange(true))
        }
        ServerSocket(0, 1, loopback).use { server ->
            listen(server)
            padFor("TCP", server.localPort)
            rule.padMenu("Pad", "Logging")
            Espresso.pressBack()
            play("TCP_CONNECTED")
            // Walks from the content view to the first child of its first child and checks that
            // this view has keepScreenOn set while the pad plays.
            assertTrue(rule.activity.findViewById<ViewGroup>(android.R.id.content)!!.let { (it.getChildAt(0) as ViewGroup).getChildAt(0) }.keepScreenOn)
            actOnEachItem()
            assertMessages(*itemMessages)
            val layouts = mutableListOf<TextLayoutResult>()
            // The log shows each sent line prefixed with "> ". A first-line end equal to the whole
            // text length means the logged message fits on a single line.
            rule.onNodeWithText("> ${itemMessages[0]}").performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
            assertEquals("> ${itemMessages[0]}".length, layouts.single().getLineEnd(0))
            // A positive total on the shadow Vibrator means at least one action vibrated.
            assertTrue(shadowOf(rule.activity.getSystemService(Vibrator::class.java)).milliseconds > 0)
        }
    }

    @Test
    fun udpDeliversOneDatagramPerAction() {
        DatagramSocket(0, loopback).use { socket ->
            thread(isDaemon = true) {
                val buffer = ByteArray(1024)
                runCatching {
                    while (true) DatagramPacket(buffer, buffer.size).also { socket.receive(it); received.add(String(it.data, 0, it.length)) }
                }
            }
            padFor("UDP", socket.localPort)
            play("UDP_CONNECTED")
            actOnEachItem()
            assertMessages(*itemMessages)
        }
    }

    @Test
    fun aClosedPortFailsAndConnectingAgainWorks() {
        // Binds a free port and closes it at once, so the pad's first connect hits a closed port
        // and the state becomes TCP_FAILED. The same port is then bound again, so that Connect can
        // succeed.
        val port = ServerSocket(0, 1, loopback).use { it.localPort }
        padFor("TCP", port)
        play("TCP_FAILED")
        ServerSocket(port, 1, loopback).use { server ->
            listen(server)
            rule.onNodeWithText("Connect").performClick()
            rule.await { rule.onAllNodesWithText("Pad: TCP_CONNECTED").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun attachedSensorsStreamWhileConnectedWithoutVibrating() {
        rule.viewModel<PreferenceScreenViewModel>().onEvent(PreferenceScreenEvent.OnVibrateChange(true))
        addSensor(Sensor.TYPE_ACCELEROMETER, "Accelerometer")
        val sensorManager = rule.activity.getSystemService(SensorManager::class.java)!!
        ServerSocket(0, 1, loopback).use { server ->
            listen(server)
            padFor("TCP", server.localPort)
            val sensors = rule.viewModel<SensorsScreenViewModel>()
            // addSensor registers exactly one device sensor, so single() picks the accelerometer
            // and attaches it to pad 1.
            sensors.onEvent(SensorsScreenEvent.OnAttachSensor(pad, sensors.deviceSensors.single()))
            play("TCP_CONNECTED")
            // Events sent before the play screen registers its listener would reach no one, so the
            // test waits for the registration first.
            rule.await { shadowOf(sensorManager).listeners.isNotEmpty() }
            val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            repeat(3) { shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(1f, 2f, 3f)).build()) }
            // sensorType 1 is the value of Sensor.TYPE_ACCELEROMETER, and each event's three
            // values appear as floats.
            assertMessages(*Array(3) { """{"type":"SENSOR","sensorType":1,"values":[1.0,2.0,3.0]}""" })
            assertEquals(0L, shadowOf(rule.activity.getSystemService(Vibrator::class.java)).milliseconds)
            Espresso.pressBack()
            rule.waitForText("Control Pads")
            assertTrue(shadowOf(sensorManager).listeners.isEmpty())
        }
    }

    @Test
    fun bluetoothCarriesTheSameLines() = runBlocking {
        val device = RemoteBluetoothDevice("Desk", "00:11:22:33:44:55")
        val connection = BluetoothConnection(device, BluetoothAdapter.getDefaultAdapter())
        // Robolectric's socket does not end a blocked read on close, so the reading runs outside this test's scope.
        CoroutineScope(Dispatchers.IO).launch { connection.start() }
        // first suspends until the connection reports BLUETOOTH_CONNECTED, so send is only called
        // on an open socket.
        connection.connectionState.first { it == ConnectionState.BLUETOOTH_CONNECTED }
        assertTrue(connection.send(itemMessages[0]))
        // The socket field is private, so it is read by reflection. Its shadow's outputStreamSink
        // returns what the connection wrote, and the first line of that output must be the sent
        // message.
        val socket = BluetoothConnection::class.java.getDeclaredField("socket").apply { isAccessible = true }.get(connection)
        assertEquals(itemMessages[0], shadowOf(socket as BluetoothSocket).outputStreamSink.bufferedReader().readLine())
        connection.stop()
    }
}
