// Stand-in for the Kotlin Android Extensions plugin (not in Kotlin 2.x compilers): the views of
// layout activity_text_edit as properties of the activity showing it, under the import it generated.
package kotlinx.android.synthetic.main.activity_text_edit

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.kwai.cosmicvideo.R

val Activity.back: View get() = findViewById<View>(R.id.back)!!
val Activity.complete: View get() = findViewById<View>(R.id.complete)!!
val Activity.title_text: TextView get() = findViewById<TextView>(R.id.title_text)!!
val Activity.content: EditText get() = findViewById<EditText>(R.id.content)!!
val Activity.content_group: View get() = findViewById<View>(R.id.content_group)!!
val Activity.length_left: TextView get() = findViewById<TextView>(R.id.length_left)!!
