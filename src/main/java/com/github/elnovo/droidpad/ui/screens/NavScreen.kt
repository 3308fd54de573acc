/*
 * Builds the app's whole navigation graph: one NavHost keyed by type-safe Route objects, starting
 * at the control pad list, where each destination wires its screen's callbacks to further routes.
 * Routes that carry a ControlPad or ExternalData register a typeMap so the navigation library can
 * encode and decode those arguments through CustomNavType. Every transition here goes through
 * navigateTo, which first pops back to the start destination, so the stack holds at most the list
 * screen and the current screen. Leaving the app is handed to the optional onExitClick callback.
 */
package com.github.elnovo.droidpad.ui.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.github.elnovo.droidpad.data.ExternalData
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.ui.screens.aboutscreen.AboutScreen
import com.github.elnovo.droidpad.ui.screens.connectionconfigscreen.ConnectionConfigScreen
import com.github.elnovo.droidpad.ui.screens.controlpadbuilderscreen.ControlPadBuilderScreen
import com.github.elnovo.droidpad.ui.screens.controlpadimporterscreen.ControlPadImporterScreen
import com.github.elnovo.droidpad.ui.screens.controlpadplayscreen.ControlPadPlayScreen
import com.github.elnovo.droidpad.ui.screens.controlpadsscreen.ControlPadsScreen
import com.github.elnovo.droidpad.ui.screens.jsonimporterscreen.JsonImporterScreen
import com.github.elnovo.droidpad.ui.screens.newcontrolpadscreen.NewControlPadScreen
import com.github.elnovo.droidpad.ui.screens.preferencescreen.PreferenceScreen
import com.github.elnovo.droidpad.ui.screens.qrgeneratorscreen.QrCodeGeneratorScreen
import com.github.elnovo.droidpad.ui.screens.qrscannerscreen.QRCodeScannerScreen
import com.github.elnovo.droidpad.ui.screens.sensorsscreen.SensorsScreen
import kotlin.reflect.typeOf

/**
 * When onExitClick is null, the list screen's exit action does nothing, because the safe call
 * skips the invoke.
 */
@Composable
fun NavScreen(
    onExitClick:(() -> Unit)? = null
) {

    // rememberNavController keeps one controller across recompositions, and every callback lambda
    // below captures that same instance.
    val navController = rememberNavController()

    // This start destination is also the entry that navigateTo pops back to, found through
    // findStartDestination.
    NavHost(navController = navController, startDestination = Route.ControlPadListScreen) {

        // Argument-free routes such as this one need no typeMap, because they carry nothing that
        // must be encoded.
        composable<Route.AboutScreen> {
            AboutScreen(
                onBack = { navController.navigateTo(Route.ControlPadListScreen) }
            )
        }

        composable<Route.ControlPadListScreen>{

            // The list screen is the hub. Settings passes only the pad id, while edit, play, QR
            // and sensors pass the whole ControlPad, which is why those routes register
            // ControlPadType.
            ControlPadsScreen(
                onAddPadClick = { navController.navigateTo(Route.NewControlPadScreen)},
                onEditClick = { controlPad -> navController.navigateTo(Route.ControlPadBuilderScreen(controlPad)) },
                onSettingsClick = { controlPad -> navController.navigateTo(Route.ConnectionConfigScreen(controlPad.id)) },
                onPlayClick = { controlPad -> navController.navigateTo(Route.ControlPadPlayScreen(controlPad)) },
                onExit = { onExitClick?.invoke() },
                onAboutClick = { navController.navigateTo(Route.AboutScreen)},
                onQRClick = {controlPad -> navController.navigateTo(Route.QRCodeScreen(controlPad))},
                onScanQrClick = { navController.navigateTo(Route.QRScannerScreen) },
                onManuallImportClick = { navController.navigateTo(Route.JsonImporterScreen) },
                onPrefsClick = { navController.navigateTo(Route.PreferenceScreen)},
                onSensorsClick= {controlPad -> navController.navigateTo(Route.SensorsScreen(controlPad)) }
                )
        }

        composable<Route.NewControlPadScreen> {
            NewControlPadScreen(
                onBack = { navController.navigateTo(Route.ControlPadListScreen) },
                onSuccess = {navController.navigateTo(Route.ControlPadListScreen)}
            )
        }

        // typeMap keys are KType values, so the nullable ExternalData? key here is a separate
        // entry from the non-null ExternalData key registered for ImporterScreen.
        composable<Route.ControlPadBuilderScreen>(
            typeMap = mapOf(
                typeOf<ControlPad>() to CustomNavType.ControlPadType,
                typeOf<ExternalData?>() to CustomNavType.ExternalDataType
            )
        ) { backStackEntry->
            val route = backStackEntry.toRoute<Route.ControlPadBuilderScreen>()

            ControlPadBuilderScreen(
                controlPad = route.controlPad,
                externalData = route.externalData,
                tempOpened = route.tempOpen,
                onSave = { navController.navigateTo(Route.ControlPadListScreen) },
                onBack = { navController.navigateTo(Route.ControlPadListScreen) },
                onImport = { data ->
                    // Nothing to import when no external data was opened
                    if (data != null) {
                        // After the null check, data is smart-cast to a non-null value, which is
                        // the form ImporterScreen accepts.
                        navController.navigateTo(Route.ImporterScreen(data))
                    }
                }
            )
        }

        composable<Route.ConnectionConfigScreen>(
            typeMap = mapOf(typeOf<ControlPad>() to CustomNavType.ControlPadType)
        ){ backStackEntry->

            val route = backStackEntry.toRoute<Route.ConnectionConfigScreen>()

            // Only the pad id travels in this route, unlike the play, QR and sensors screens,
            // which receive the full pad.
            ConnectionConfigScreen(
                padId = route.controlPadId,
                onBack = { navController.navigateTo(Route.ControlPadListScreen) },
                onSuccess = { navController.navigateTo(Route.ControlPadListScreen)},
            )

        }

        composable<Route.ControlPadPlayScreen>(
            typeMap = mapOf(typeOf<ControlPad>() to CustomNavType.ControlPadType)
        ) { backStackEntry ->

            val route = backStackEntry.toRoute<Route.ControlPadPlayScreen>()

            // Play is reached either from the list or from the importer's onPlay, and both supply
            // a ControlPad.
            ControlPadPlayScreen(
                controlPad = route.controlPad,
                onBack = { navController.navigateTo(Route.ControlPadListScreen) }
            )
        }

        composable<Route.QRCodeScreen>(
            typeMap = mapOf(typeOf<ControlPad>() to CustomNavType.ControlPadType)
        ) { backStackEntry ->

            val route = backStackEntry.toRoute<Route.QRCodeScreen>()
            QrCodeGeneratorScreen(
                controlPad = route.controlPad,
                onBack = { navController.navigateTo(Route.ControlPadListScreen) }
            )
        }

        composable<Route.QRScannerScreen> {
            // The scanner, the JSON importer and the builder's onImport all lead into
            // ImporterScreen with an ExternalData value.
            QRCodeScannerScreen(
                onBack = { navController.navigateTo(Route.ControlPadListScreen) },
                onImportClick = { externalData -> navController.navigateTo(Route.ImporterScreen(externalData)) }
            )
        }

        composable<Route.ImporterScreen>(
            typeMap = mapOf(typeOf<ExternalData>() to CustomNavType.ExternalDataType)
        ) { backStackEntry ->
            val route = backStackEntry.toRoute<Route.ImporterScreen>()

            ControlPadImporterScreen(
                externalData = route.externalData,
                onSuccessInstall = { navController.navigateTo(Route.ControlPadListScreen) },
                onEdit = { externalData -> navController.navigateTo(Route.ControlPadBuilderScreen(externalData.controlPad, tempOpen = true , externalData = externalData))},
                onPlay = { controlPad -> navController.navigateTo(Route.ControlPadPlayScreen(controlPad))}
            )

        }

        composable<Route.JsonImporterScreen> {
            JsonImporterScreen(
                onBack = { navController.navigateTo(Route.ControlPadListScreen) },
                onImport = { externalData -> navController.navigateTo(Route.ImporterScreen(externalData)) }
            )
        }

        composable<Route.PreferenceScreen> {
            PreferenceScreen(
                onBackClick = { navController.navigateTo(Route.ControlPadListScreen) },
            )
        }

        composable<Route.SensorsScreen>(
            typeMap = mapOf(typeOf<ControlPad>() to CustomNavType.ControlPadType)
        ) { backStackEntry ->
            val route = backStackEntry.toRoute<Route.SensorsScreen>()

            SensorsScreen(
                controlPad = route.controlPad,
                onBack = { navController.navigateTo(Route.ControlPadListScreen)}
            )
        }

    }

}

/**
 * Clear all previous screen before navigateTo new one
 */
private fun <T : Any> NavHostController.navigateTo(route: T){
    // Every destination change funnels through here, so the back-stack rule below applies to all
    // transitions in this graph.
    this.navigate(route){
        // Without inclusive, the start entry itself stays and only the entries above it are
        // removed. For example, [List, Importer] navigating to the builder first becomes [List]
        // and then [List, Builder].
        popUpTo(graph.findStartDestination().id){
        }
        // When the target is the list itself, the pop leaves it on top, and single-top reuses that
        // entry instead of stacking a duplicate [List, List].
        launchSingleTop = true
    }
}
