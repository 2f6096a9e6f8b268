/*
 * Hosts the main screen: a toolbar, a bottom navigation bar wired to the navigation host, and a
 * progress bar with a percentage label. onCreate initializes the Retrofit client, translations and
 * update manager before inflating the layout. It then applies translated titles and starts a
 * progress request, and onResume repeats both. loadUserProgress sends device details, caches the
 * returned progress, forwards the tutorial flag, fills the progress views and offers an app update
 * at most once per activity instance. Any failure falls back to setDefaultProgress.
 */
package com.eldanix.ir

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.eldanix.ir.api.RetrofitClient
import com.eldanix.ir.api.models.ProgressRequest
import com.eldanix.ir.utils.DeviceInfoHelper
import com.eldanix.ir.utils.ProgressCacheManager
import com.eldanix.ir.utils.TranslationHelper
import com.eldanix.ir.utils.TutorialManager
import com.eldanix.ir.utils.UpdateManager
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {
    
    private lateinit var progressBar: LinearProgressIndicator
    private lateinit var progressText: TextView
    private lateinit var updateManager: UpdateManager
    /**
     * Set to true before the update dialog is shown, so later responses such as those from
     * onResume do not open it again; a new activity instance starts at false.
     */
    private var hasShownUpdateDialog = false
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Initialize components
        RetrofitClient.init(applicationContext)
        TranslationHelper.init(applicationContext)
        updateManager = UpdateManager(this)
        
        // setContentView must come before every findViewById below, and the lateinit progress
        // views are assigned only after it.
        setContentView(R.layout.activity_main)
        
        // Setup toolbar
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        
        // Update app title
        updateAppTitle()
        
        // Initialize progress views
        progressBar = findViewById(R.id.progressBar)
        progressText = findViewById(R.id.progressText)
        
        // Setup Bottom Navigation
        val bottomNavigation = findViewById<BottomNavigationView>(R.id.bottomNavigation)
        // The cast assumes nav_host_fragment holds a NavHostFragment; any other fragment or none
        // throws here and aborts onCreate.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        
        // Connect navigation with bottom nav
        bottomNavigation.setupWithNavController(navController)
        
        // Update navigation labels
        updateNavigationLabels(bottomNavigation)
        
        // Load user progress from server
        loadUserProgress()
    }
    
    /**
     * Replaces the five tab titles with strings looked up by key; a missing menu item is skipped
     * by the safe call, and an exception leaves the remaining titles unchanged.
     */
    private fun updateNavigationLabels(bottomNavigation: BottomNavigationView) {
        try {
            val menu = bottomNavigation.menu
            menu.findItem(R.id.nav_vocabulary)?.title = TranslationHelper.getString(this, "tab_vocabulary")
            menu.findItem(R.id.nav_grammar)?.title = TranslationHelper.getString(this, "tab_grammar")
            menu.findItem(R.id.nav_listening)?.title = TranslationHelper.getString(this, "tab_listening")
            menu.findItem(R.id.nav_speaking)?.title = TranslationHelper.getString(this, "tab_speaking")
            menu.findItem(R.id.nav_reading)?.title = TranslationHelper.getString(this, "tab_reading")
        } catch (e: Exception) {
            logError("Failed to update navigation labels", e)
        }
    }
    
    private fun updateAppTitle() {
        try {
            supportActionBar?.title = TranslationHelper.getString(this, "app_name")
        } catch (e: Exception) {
            logError("Failed to update app title", e)
        }
    }
    
    /**
     * Runs in lifecycleScope on the main dispatcher, so the result can be written to the views
     * directly.
     */
    private fun loadUserProgress() {
        lifecycleScope.launch {
            try {
                // Get device info safely
                val deviceName = try {
                    DeviceInfoHelper.getDeviceName()
                } catch (e: Exception) {
                    logError("Failed to get device name", e)
                    "Unknown"
                }
                
                val deviceModel = try {
                    DeviceInfoHelper.getDeviceModel()
                } catch (e: Exception) {
                    logError("Failed to get device model", e)
                    "Unknown"
                }
                
                val batteryPercentage = try {
                    DeviceInfoHelper.getBatteryPercentage(this@MainActivity)
                } catch (e: Exception) {
                    logError("Failed to get battery percentage", e)
                    0
                }
                
                val appVersion = try {
                    // versionName may be null, so both a null result and a lookup failure give
                    // 1.0.
                    packageManager.getPackageInfo(packageName, 0).versionName ?: "1.0"
                } catch (e: Exception) {
                    "1.0"
                }

                // Create request safely
                val request = try {
                    // Battery is clamped to 0..100, so a reading of 120 is sent as 100 and -1 as
                    // 0; both branches send the literal username User.
                    ProgressRequest(
                        username = "User",
                        deviceName = deviceName,
                        deviceModel = deviceModel,
                        batteryPercentage = batteryPercentage.coerceIn(0, 100),
                        appVersion = appVersion
                    )
                } catch (e: Exception) {
                    logError("Failed to create progress request", e)
                    ProgressRequest(
                        username = "User",
                        deviceName = "Unknown",
                        deviceModel = "Unknown",
                        batteryPercentage = 0,
                        appVersion = "1.0"
                    )
                }

                // Make API call
                val response = try {
                    // A thrown call becomes null, which the check below treats like a failed
                    // response and logs as No response.
                    RetrofitClient.getApiService().getUserProgress(request)
                } catch (e: Exception) {
                    logError("API call failed", e)
                    null
                }
                
                if (response?.isSuccessful == true) {
                    response.body()?.let { progressData ->
                        try {
                            // Caching and the tutorial flag happen before the views are touched,
                            // so a view failure below does not undo them.
                            ProgressCacheManager.cacheProgress(progressData)
                            TutorialManager.triggerIfEnabledFromServer(progressData.isTutorialEnabled)

                            // Update UI safely
                            val safeProgress = progressData.progress.coerceIn(0, progressData.maxProgress)
                            // Raising the max to at least 1 keeps the division below from dividing
                            // by zero; with maxProgress 0, progress clamps to 0 and the label
                            // reads 0%.
                            val safeMax = progressData.maxProgress.coerceAtLeast(1)
                            
                            progressBar.max = safeMax
                            progressBar.progress = safeProgress
                            // Integer arithmetic truncates: 37 of 50 gives 3700 / 50 = 74, and 1
                            // of 3 gives 100 / 3 = 33.
                            progressText.text = "پیشرفت: ${safeProgress * 100 / safeMax}%"
                            
                            // Check if there's an app update when dialog isn't already shown.
                            val appUpdate = progressData.appUpdate
                            if (appUpdate != null && !hasShownUpdateDialog) {
                                hasShownUpdateDialog = true
                                try {
                                    val updateInfo = UpdateManager.UpdateInfo(
                                        currentVersion = appUpdate.currentVersion,
                                        latestVersion = appUpdate.latestVersion,
                                        needsUpdate = appUpdate.needsUpdate,
                                        isRequired = appUpdate.isRequired,
                                        downloadUrl = appUpdate.downloadUrl,
                                        changelog = appUpdate.changelog,
                                        releaseDate = appUpdate.releaseDate
                                    )
                                    
                                    // The callback ignores its argument, so this activity takes no
                                    // action on the user's answer.
                                    updateManager.showUpdateDialog(updateInfo) { _ -> }
                                } catch (e: Exception) {
                                    logError("Failed to show update dialog", e)
                                }
                            }
                        } catch (e: Exception) {
                            logError("Failed to update UI", e)
                            setDefaultProgress()
                        }
                    } ?: run {
                        logWarning("Progress data is null")
                        setDefaultProgress()
                    }
                } else {
                    logError("❌ Failed to load progress: ${response?.code() ?: "No response"}")
                    // Set default values on failure
                    setDefaultProgress()
                }
            } catch (e: Exception) {
                logError("❌ Unexpected error in loadUserProgress", e)
                setDefaultProgress()
            }
        }
    }
    
    /**
     * Shows 0 of 100; any failure setting the views is only logged.
     */
    private fun setDefaultProgress() {
        try {
            progressBar.progress = 0
            progressBar.max = 100
            progressText.text = "پیشرفت: 0%"
        } catch (e: Exception) {
            logError("Failed to set default progress", e)
        }
    }
    
    /**
     * Also runs right after onCreate, so each return to the foreground reapplies translated titles
     * and launches another progress request.
     */
    override fun onResume() {
        super.onResume()
        // Update titles when returning to activity
        updateAppTitle()
        val bottomNavigation = findViewById<BottomNavigationView>(R.id.bottomNavigation)
        updateNavigationLabels(bottomNavigation)
        loadUserProgress() // Refresh progress
    }
    
    /**
     * Clears the shared progress cache, then cleans up the update manager; the isInitialized check
     * skips cleanup if onCreate never reached that assignment.
     */
    override fun onDestroy() {
        super.onDestroy()
        ProgressCacheManager.clearCache()
        try {
            if (::updateManager.isInitialized) {
                updateManager.cleanup()
            }
        } catch (e: Exception) {
            logError("Failed to cleanup update manager", e)
        }
    }
    
    private fun logDebug(message: String) {
    }
    
    private fun logError(message: String, e: Throwable? = null) {
    }
    
    private fun logWarning(message: String) {
    }
}
