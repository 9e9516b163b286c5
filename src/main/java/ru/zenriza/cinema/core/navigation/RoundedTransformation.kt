/*
 * A Picasso transformation that draws the source into a new same-size ARGB bitmap, limited to a
 * rounded rectangle inset by margin on each side. The inset border stays transparent. For example,
 * with a 100×100 source and margin 4, the drawn rectangle spans from 4 to 96.
 */
package ru.zenriza.cinema.core.navigation

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

class RoundedTransformation(private val radius: Float, private val margin: Float) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val paint = Paint().apply {
            isAntiAlias = true
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        canvas.drawRoundRect(margin, margin, source.width - margin, source.height - margin, radius, radius, paint)
        // Picasso expects the source to be recycled when a different bitmap is returned.
        if (source != output) source.recycle()
        return output
    }

    /**
     * Both parameters are in the key, so cached results for different radii or margins stay apart.
     */
    override fun key(): String = "rounded(radius=$radius, margin=$margin)"
}
