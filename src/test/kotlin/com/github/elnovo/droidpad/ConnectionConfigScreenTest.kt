/*
 * Drives the connection settings screen of a pad through the Compose UI under Robolectric, then
 * checks the result by reopening the screen or by reading the stored config back. The screen is
 * opened from the pad list with open, fields are set with field, and save returns to the list.
 * storedConfig reads the persisted config through ControlPadsScreenViewModel.getExternalData for
 * pad id 1. Every test therefore creates a pad named "Pad" first, so that the settings icon exists
 * and pad 1 is the one being edited.
 */
package com.github.elnovo.droidpad

import android.Manifest
import android.bluetooth.BluetoothAdapter
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.github.elnovo.droidpad.data.JsonCon
import com.github.elnovo.droidpad.data.connectionconfig.RemoteBluetoothDevice
import com.github.elnovo.droidpad.data.database.entities.ConnectionConfig
import com.github.elnovo.droidpad.data.database.entities.ConnectionType
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.database.entities.Orientation
import com.github.elnovo.droidpad.ui.screens.controlpadsscreen.ControlPadsScreenViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConnectionConfigScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Waits for both the title and the "TCP" choice, so clicks on the connection type options that
     * follow find them already composed.
     */
    private fun open() {
        rule.onNodeWithContentDescription("SettingsIcon").performClick()
        rule.waitForText("Connection Settings")
        rule.waitForText("TCP")
    }

    /**
     * Combining the label match with hasSetTextAction targets the editable field rather than any
     * other node with the same text. Replacement clears the old content first, so a typed value
     * never merges with what was there.
     */
    private fun field(label: String, value: String) =
        rule.onNode(hasText(label) and hasSetTextAction()).performTextReplacement(value)

    private fun save() = rule.onNodeWithContentDescription("SaveIcon").performClick()

    /**
     * Assumes the pad from createPad("Pad") got id 1 and portrait orientation, because it builds
     * the ControlPad key by hand. runBlocking lets the suspend lookup run inside a plain test
     * method.
     */
    private fun storedConfig(): ConnectionConfig = runBlocking {
        rule.viewModel<ControlPadsScreenViewModel>().getExternalData(ControlPad(1, "Pad", Orientation.PORTRAIT))
    }.connectionConfig

    @Test
    fun udpSettingsAreStoredAndShownAgain() {
        rule.createPad("Pad")
        open()
        rule.onNodeWithText("UDP").performClick()
        field("Port", "9000")
        save()
        // Waiting for the list title confirms the save was accepted and navigated back before the
        // screen is opened again.
        rule.waitForText("Control Pads")
        open()
        rule.onNodeWithText("UDP").assertIsSelected()
        rule.onNode(hasText("Port") and hasSetTextAction()).assertTextContains("9000")
        rule.onNode(hasText("Host") and hasSetTextAction()).assertTextContains("127.0.0.1")
    }

    @Test
    fun tcpTimeoutIsStored() {
        rule.createPad("Pad")
        open()
        field("Timeout (seconds)", "5")
        save()
        rule.waitForText("Control Pads")
        open()
        rule.onNodeWithText("TCP").assertIsSelected()
        rule.onNode(hasText("Timeout (seconds)") and hasSetTextAction()).assertTextContains("5")
    }

    @Test
    fun bluetoothListsThePairedDevicesAndStoresTheChosenOne() {
        // The permission is granted before any device is queried, so the screen may read the
        // bonded devices and their names from the shadow adapter.
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // Builds two bonded devices on the Robolectric adapter and names them through their
        // shadows. The screen lists each one as "name (address)", e.g. "Desk (00:11:22:33:44:55)".
        val devices = listOf("00:11:22:33:44:55" to "Desk", "66:77:88:99:AA:BB" to "Laptop").map { (address, name) ->
            adapter.getRemoteDevice(address).also { shadowOf(it).setName(name) }
        }
        shadowOf(adapter).setBondedDevices(devices.toSet())
        rule.createPad("Pad")
        open()
        rule.onNodeWithText("BLUETOOTH").performClick()
        rule.onNodeWithText("Desk (00:11:22:33:44:55)").assertExists()
        rule.onNodeWithText("Laptop (66:77:88:99:AA:BB)").performClick()
        save()
        rule.waitForText("Control Pads")
        // connectionName holds the chosen type, and connectionParams holds the chosen device as
        // JSON, which is decoded with JsonCon for the comparison.
        val config = storedConfig()
        assertEquals(ConnectionType.BLUETOOTH, config.connectionName)
        assertEquals(RemoteBluetoothDevice("Laptop", "66:77:88:99:AA:BB"),
            JsonCon.decodeFromString(RemoteBluetoothDevice.serializer(), config.connectionParams))
    }

    @Test
    fun badInputIsRefused() {
        rule.createPad("Pad")
        // Taken before the screen opens, so the final comparison proves that none of the refused
        // saves wrote anything.
        val stored = storedConfig()
        open()
        fun refused(message: String) {
            save()
            rule.onNodeWithText(message).assertExists()
        }
        field("Host", "")
        refused("Host must not be empty")
        field("Host", "127.0.0.1")
        field("Port", "0")
        refused("Port must be between 1 and 65535")
        field("Port", "65536")
        refused("Port must be between 1 and 65535")
        field("Port", "port")
        refused("Port must be between 1 and 65535")
        field("Port", "9000")
        field("Timeout (seconds)", "0")
        refused("Timeout must be at least 1 second")
        // This test sets up no bonded devices, so the Bluetooth view shows its empty message and
        // saving must demand a device.
        rule.onNodeWithText("BLUETOOTH").performClick()
        rule.onNodeWithText("Bluetooth is off or no device is paired").assertExists()
        refused("Choose a paired device")
        assertEquals(stored, storedConfig())
    }
}
