// The views of layout activity_text_edit as properties of the activity showing it, under the
// import the Kotlin Android Extensions plugin (no longer in the Kotlin compiler) generated.
package kotlinx.android.synthetic.main.activity_text_edit

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.kwai.cosmicvideo.R

val Activity.back: View get() = findViewById(R.id.back)
val Activity.complete: View get() = findViewById(R.id.complete)
val Activity.title_text: TextView get() = findViewById(R.id.title_text)
val Activity.content: EditText get() = findViewById(R.id.content)
val Activity.content_group: View get() = findViewById(R.id.content_group)
val Activity.length_left: TextView get() = findViewById(R.id.length_left)
