/*
 * Shows a searchable list of English–Persian word pairs and uses it as the way into a chat screen.
 * The adapter is built with a long-press duration from the cached progress and a callback that
 * opens a password dialog. A successful server check of that password stores it in RetrofitClient
 * and starts ChatActivity. Listeners registered with ProgressCacheManager and TutorialManager in
 * onViewCreated are removed in onDestroyView, so those two methods must stay paired. A tutorial,
 * started through TutorialManager, scrolls to the "Tea" row and highlights it.
 */
package com.eldanix.ir.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.eldanix.ir.ChatActivity
import com.eldanix.ir.R
import com.eldanix.ir.adapters.VocabularyAdapter
import com.eldanix.ir.api.RetrofitClient
import com.eldanix.ir.api.models.ProgressResponse
import com.eldanix.ir.api.models.ValidatePasswordRequest
import com.eldanix.ir.models.VocabularyWord
import com.eldanix.ir.utils.ProgressCacheManager
import com.eldanix.ir.utils.TranslationHelper
import com.eldanix.ir.utils.TutorialManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class VocabularyFragment : Fragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var searchInput: EditText
    private lateinit var adapter: VocabularyAdapter
    /**
     * Master list filled by loadVocabularyData. filterWords only reads it, and hands this same
     * instance to the adapter when the query is empty.
     */
    private val allWords = mutableListOf<VocabularyWord>()
    /**
     * Holds at most one open unlock dialog, because showPasswordDialog dismisses the previous one
     * first. It is cleared on cancel, on a successful login and in onDestroyView.
     */
    private var passwordDialog: AlertDialog? = null
    /**
     * Both listener lambdas are kept in fields so that the exact instance that was added can be
     * passed to removeListener later.
     */
    private var progressListener: ((ProgressResponse) -> Unit)? = null
    private var tutorialListener: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vocabulary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.vocabularyRecyclerView)
        searchInput = view.findViewById(R.id.searchInput)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Must run before the adapter is built, since the adapter receives allWords. The clear
        // inside it keeps the list from doubling when the view is recreated on the same fragment
        // instance.
        loadVocabularyData()

        // Get cached progress
        val cachedProgress = ProgressCacheManager.getCachedProgress()
        // Falls back to 4000 ms when there is no cached progress yet, or when its duration is
        // null.
        val initialLongPressDuration = cachedProgress?.longPressDuration ?: 4000L

        // The trailing lambda is the adapter's unlock callback; each call replaces any open dialog
        // with a fresh one.
        adapter = VocabularyAdapter(allWords, initialLongPressDuration) {
            showPasswordDialog()
        }
        recyclerView.adapter = adapter

        // Listen for cache updates and update adapter
        progressListener = { progress ->
            val newDuration = progress.longPressDuration
            if (isAdded) {
                // runOnUiThread runs the update at once if already on the main thread and
                // otherwise posts it there, so adapter updates happen on the main thread while the
                // fragment is attached.
                requireActivity().runOnUiThread {
                    adapter.updateLongPressDuration(newDuration)
                }
            } else {
                // If not attached, update the adapter directly
                adapter.updateLongPressDuration(newDuration)
            }
        }
        // The !! cannot fail because the field was assigned just above; onDestroyView removes this
        // same instance.
        ProgressCacheManager.addListener(progressListener!!)

        // Listen for tutorial start requests
        tutorialListener = {
            if (isAdded) startTutorial()
        }
        // The lambda checks isAdded itself, so a request that arrives while detached is dropped
        // rather than crashing in requireContext.
        TutorialManager.addListener(tutorialListener!!)

        // Setup search
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Re-filters the full list on every edit, so clearing the field restores every
                // word.
                filterWords(s.toString())
            }
        })
    }

    /**
     * Builds a non-cancelable dialog, so it can only be closed by a button or by onDestroyView.
     * The standard AlertDialog buttons also close it after a click, so a wrong or empty password
     * needs a new unlock request before retrying.
     */
    private fun showPasswordDialog() {
        // Dismiss any existing dialog
        passwordDialog?.dismiss()

        val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_unlock, null)
        val passwordInput = dialogView.findViewById<TextInputEditText>(R.id.passwordInput)

        passwordDialog = MaterialAlertDialogBuilder(requireContext())
            .setView(dialogView)
            .setCancelable(false)
            .setPositiveButton(TranslationHelper.getString(requireContext(), "unlock_button")) { _, _ ->
                val password = passwordInput.text.toString()
                // An empty entry shows the hint toast and sends no request.
                if (password.isNotEmpty()) {
                    validatePassword(password)
                } else {
                    Toast.makeText(requireContext(), TranslationHelper.getString(requireContext(), "unlock_password_hint"), Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton(TranslationHelper.getString(requireContext(), "cancel_button")) { _, _ ->
                passwordDialog?.dismiss()
                // Cleared so that onDestroyView and the next showPasswordDialog do not act on a
                // dialog that is already gone.
                passwordDialog = null
            }
            .show()
    }

    /**
     * Removing the listeners here stops the caches from calling back into a fragment whose view
     * and adapter rows no longer exist. The fields are nulled so a later view creation registers
     * new instances.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        passwordDialog?.dismiss()
        passwordDialog = null
        progressListener?.let { ProgressCacheManager.removeListener(it) }
        progressListener = null
        tutorialListener?.let { TutorialManager.removeListener(it) }
        tutorialListener = null
    }

    /**
     * Marks the tutorial as shown before the dialog appears, so choosing "Later" or closing it
     * still counts as shown.
     */
    private fun startTutorial() {
        // Mark the tutorial as shown
        TutorialManager.markShown()

        // Show a dialog first, then on 'Show me', scroll to 'Tea' and request highlight
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Tutorial")
            .setMessage("Find the word 'Tea' in the vocabulary/واژگان page and long‑press it to open the hidden chat. Then enter your password and tap Login/ورود\n\nImportant: Please read this carefully, then tap 'Show me' to hightlight tea.")
            .setCancelable(true)
            .setPositiveButton("Show me") { _, _ ->
                // find index of 'Tea'
                var idx = -1
                // Case-insensitive linear search. The index is a position in allWords, not in any
                // filtered list the adapter may hold.
                for (i in allWords.indices) {
                    if (allWords[i].english.equals("Tea", true)) { idx = i; break }
                }
                // If no "Tea" entry exists, idx stays -1 and the button does nothing beyond
                // closing the dialog.
                if (idx >= 0) {
                    // post defers the scroll until the current click and layout work on the main
                    // thread have finished.
                    recyclerView.post {
                        recyclerView.smoothScrollToPosition(idx)
                        // give a slight delay to ensure view is ready then highlight
                        recyclerView.postDelayed({
                            adapter.highlightWord("Tea")
                            Toast.makeText(requireContext(), "Long press the 'Tea' text", Toast.LENGTH_LONG).show()
                        }, 200)
                    }
                }
            }
            .setNegativeButton("Later", null)
            .show()
            .setCanceledOnTouchOutside(false)
    }

    /**
     * Runs in lifecycleScope, so the request is cancelled if the fragment is destroyed while it is
     * waiting.
     */
    private fun validatePassword(password: String) {
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.apiService.validatePassword(ValidatePasswordRequest(password))
                // Both conditions must hold. A non-2xx reply, or a 2xx reply whose body has
                // success false or no body, is treated as a wrong password, not as a connection
                // error.
                if (response.isSuccessful && response.body()?.success == true) {
                    response.body()?.let { body ->
                        val userId = body.userId
                        val username = body.username

                        // Store password in RetrofitClient for auth
                        RetrofitClient.setPasswordAuth(password, username)

                        passwordDialog?.dismiss()
                        passwordDialog = null
                        // Navigate to chat mode
                        openChatMode(userId, username, password)
                    }
                } else {
                    // Server errors such as a 500 also land here, because any unsuccessful
                    // response takes this branch.
                    Toast.makeText(requireContext(), TranslationHelper.getString(requireContext(), "wrong_password"), Toast.LENGTH_SHORT).show()
                }
            } catch (e: CancellationException) {
                // The fragment is gone (screen left or rotated), so there is no one to tell.
                throw e
            } catch (e: Exception) {
                // Any other exception thrown by the call, network failures included, ends up here
                // as a connection error.
                Toast.makeText(requireContext(), TranslationHelper.getString(requireContext(), "connection_error"), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The extra keys must match the names ChatActivity reads. The raw password travels in the
     * intent alongside the id and username.
     */
    private fun openChatMode(userId: Int, username: String, password: String) {
        val intent = Intent(requireContext(), ChatActivity::class.java)
        intent.putExtra("USER_ID", userId)
        intent.putExtra("USERNAME", username)
        intent.putExtra("PASSWORD", password)
        // Maps one fixed username to the second fixed name, and every other username, the second
        // name included, to the first.
        intent.putExtra("OTHER_USERNAME", if (username == "Mina") "Kira" else "Mina")
        startActivity(intent)
    }

    /**
     * Clears and refills the list in a fixed order. Entries stay grouped by their category string,
     * and the position of "Tea" is where the tutorial scrolls.
     */
    private fun loadVocabularyData() {
        allWords.clear()
        allWords.addAll(listOf(
            // Greetings & Common Phrases
            VocabularyWord("Hello", "سلام", "Common"),
            VocabularyWord("Tea", "چای", "Common"),
            VocabularyWord("Good morning", "صبح بخیر", "Common"),
            VocabularyWord("Good evening", "عصر بخیر", "Common"),
            VocabularyWord("Good night", "شب بخیر", "Common"),
            VocabularyWord("Thank you", "متشکرم / ممنون", "Common"),
            VocabularyWord("You're welcome", "خواهش می‌کنم", "Common"),
            VocabularyWord("Please", "لطفاً", "Common"),
            VocabularyWord("Excuse me", "ببخشید", "Common"),
            VocabularyWord("Sorry", "متأسفم", "Common"),
            VocabularyWord("Yes", "بله", "Common"),
            VocabularyWord("No", "نه / خیر", "Common"),
            VocabularyWord("How are you?", "چطوری؟ / حالت چطوره؟", "Common"),
            VocabularyWord("I'm fine", "خوبم", "Common"),
            VocabularyWord("Goodbye", "خداحافظ", "Common"),
            VocabularyWord("See you later", "بعداً می‌بینمت", "Common"),

            // Daily Life
            VocabularyWord("Water", "آب", "Daily Life"),
            VocabularyWord("Food", "غذا", "Daily Life"),
            VocabularyWord("Bread", "نان", "Daily Life"),
            VocabularyWord("Milk", "شیر", "Daily Life"),
            VocabularyWord("Coffee", "قهوه", "Daily Life"),
            VocabularyWord("Sugar", "شکر", "Daily Life"),
            VocabularyWord("Salt", "نمک", "Daily Life"),
            VocabularyWord("House", "خانه", "Daily Life"),
            VocabularyWord("Room", "اتاق", "Daily Life"),
            VocabularyWord("Door", "در", "Daily Life"),
            VocabularyWord("Window", "پنجره", "Daily Life"),
            VocabularyWord("Table", "میز", "Daily Life"),
            VocabularyWord("Chair", "صندلی", "Daily Life"),
            VocabularyWord("Bed", "تخت", "Daily Life"),

            // School/Education
            VocabularyWord("Book", "کتاب", "School"),
            VocabularyWord("Pen", "قلم / خودکار", "School"),
            VocabularyWord("Pencil", "مداد", "School"),
            VocabularyWord("Paper", "کاغذ", "School"),
            VocabularyWord("School", "مدرسه", "School"),
            VocabularyWord("Teacher", "معلم / استاد", "School"),
            VocabularyWord("Student", "دانش‌آموز / دانشجو", "School"),
            VocabularyWord("Lesson", "درس", "School"),
            VocabularyWord("Homework", "تکلیف / مشق", "School"),
            VocabularyWord("Test", "امتحان / آزمون", "School"),

            // Numbers
            VocabularyWord("One", "یک", "Numbers"),
            VocabularyWord("Two", "دو", "Numbers"),
            VocabularyWord("Three", "سه", "Numbers"),
            VocabularyWord("Four", "چهار", "Numbers"),
            VocabularyWord("Five", "پنج", "Numbers"),
            VocabularyWord("Six", "شش", "Numbers"),
            VocabularyWord("Seven", "هفت", "Numbers"),
            VocabularyWord("Eight", "هشت", "Numbers"),
            VocabularyWord("Nine", "نه", "Numbers"),
            VocabularyWord("Ten", "ده", "Numbers"),

            // Colors
            VocabularyWord("Red", "قرمز", "Colors"),
            VocabularyWord("Blue", "آبی", "Colors"),
            VocabularyWord("Green", "سبز", "Colors"),
            VocabularyWord("Yellow", "زرد", "Colors"),
            VocabularyWord("Black", "سیاه / مشکی", "Colors"),
            VocabularyWord("White", "سفید", "Colors"),
            VocabularyWord("Orange", "نارنجی", "Colors"),
            VocabularyWord("Purple", "بنفش", "Colors"),
            VocabularyWord("Pink", "صورتی", "Colors"),
            VocabularyWord("Brown", "قهوه‌ای", "Colors"),

            // Family
            VocabularyWord("Father", "پدر / بابا", "Family"),
            VocabularyWord("Mother", "مادر / مامان", "Family"),
            VocabularyWord("Brother", "برادر", "Family"),
            VocabularyWord("Sister", "خواهر", "Family"),
            VocabularyWord("Son", "پسر", "Family"),
            VocabularyWord("Daughter", "دختر", "Family"),
            VocabularyWord("Family", "خانواده", "Family"),

            // Time
            VocabularyWord("Today", "امروز", "Time"),
            VocabularyWord("Tomorrow", "فردا", "Time"),
            VocabularyWord("Yesterday", "دیروز", "Time"),
            VocabularyWord("Now", "حالا / الان", "Time"),
            VocabularyWord("Later", "بعداً", "Time"),
            VocabularyWord("Morning", "صبح", "Time"),
            VocabularyWord("Evening", "عصر / شب", "Time"),
            VocabularyWord("Night", "شب", "Time"),

            // Common Verbs
            VocabularyWord("Go", "رفتن", "Verbs"),
            VocabularyWord("Come", "آمدن", "Verbs"),
            VocabularyWord("Eat", "خوردن", "Verbs"),
            VocabularyWord("Drink", "نوشیدن", "Verbs"),
            VocabularyWord("Sleep", "خوابیدن", "Verbs"),
            VocabularyWord("Wake up", "بیدار شدن", "Verbs"),
            VocabularyWord("Read", "خواندن", "Verbs"),
            VocabularyWord("Write", "نوشتن", "Verbs"),
            VocabularyWord("Speak", "صحبت کردن", "Verbs"),
            VocabularyWord("Listen", "گوش دادن", "Verbs"),
            VocabularyWord("See", "دیدن", "Verbs"),
            VocabularyWord("Hear", "شنیدن", "Verbs"),
            VocabularyWord("Think", "فکر کردن", "Verbs"),
            VocabularyWord("Know", "دانستن", "Verbs"),
            VocabularyWord("Understand", "فهمیدن", "Verbs"),
            VocabularyWord("Love", "دوست داشتن / عشق", "Verbs"),
            VocabularyWord("Like", "دوست داشتن", "Verbs"),
            VocabularyWord("Want", "خواستن", "Verbs"),
            VocabularyWord("Need", "نیاز داشتن", "Verbs"),
            VocabularyWord("Help", "کمک کردن", "Verbs"),
        ))
    }

    /**
     * Matches a substring in either the English or the Persian text, ignoring case. For example,
     * "ea" keeps entries such as Tea, Please, Bread, Teacher, Read, Speak and Hear. An empty query
     * skips filtering and returns allWords itself.
     */
    private fun filterWords(query: String) {
        val filteredList = if (query.isEmpty()) {
            allWords
        } else {
            allWords.filter {
                it.english.contains(query, ignoreCase = true) ||
                it.persian.contains(query, ignoreCase = true)
            }
        }
        // The adapter receives either the shared master list or a new filtered list; filter always
        // builds a fresh list, even when nothing matches.
        adapter.updateData(filteredList)
    }
}
