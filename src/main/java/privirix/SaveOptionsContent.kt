/*
 * Renders the passport save-options body as a size caption for the template followed by a free row
 * and a Pro row. The composable keeps no state of its own: the caller passes the chosen status and
 * the plan, and a tap only reports an option through the callback. The mark therefore moves only
 * when the caller recomposes with a new status. Both previews come from the first demo result
 * alone.
 */
package privirix

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import billing.BillingPlan
import coil.compose.AsyncImage
import ixvelio.app.remove.R
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.norvitra.data.PassportTemplate

/**
 * The save options of a passport photo, free and Pro, each with a preview of the photo as that
 * option saves it: the free one from the watermarked copy, the Pro one from the copy without it.
 * The chosen [status] is marked; tapping an option hands it to [onOptionSelected].
 */
@Composable
fun SaveOptionsContent(
    template: PassportTemplate?,
    status: SaveOption,
    plan: BillingPlan?,
    onOptionSelected: (SaveOption) -> Unit,
    modifier: Modifier = Modifier,
    demoResults: List<SaveImageResult>,
) {
    // An empty list gives null here, so neither row gets a preview image.
    val demo = demoResults.firstOrNull()
    Column(
        modifier = modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The caption appears only once a template is present; toInt truncates rather than rounds,
        // so a width of 35.9 is shown as 35.
        if (template != null) {
            Text(
                "${template.documentType} ${template.width.toInt()} x ${template.height.toInt()} ${template.unit}",
                style = MaterialTheme.typography.bodyMedium,
                color = Color(0xFF616161),
            )
        }
        SaveOptionRow(
            title = stringResource(R.string.save_option_free_title),
            description = stringResource(R.string.save_option_free_des),
            preview = demo?.savedUri,
            selected = status == SaveOption.FREE,
            onClick = { onOptionSelected(SaveOption.FREE) },
        )
        // Until a plan has loaded, the description is the bare text; once one arrives, " - " and
        // the plan's price are appended to it. The preview falls back to the watermarked copy when
        // there is no copy without the watermark.
        SaveOptionRow(
            title = stringResource(R.string.save_option_pro_title),
            description = plan?.let { "${stringResource(R.string.save_option_pro_des)} - ${it.price()}" }
                ?: stringResource(R.string.save_option_pro_des),
            preview = demo?.nonWatermarkUri ?: demo?.savedUri,
            selected = status == SaveOption.PRO,
            onClick = { onOptionSelected(SaveOption.PRO) },
        )
    }
}

/** One option: a preview, its title and description, and a radio mark while it is [selected]. */
@Composable
private fun SaveOptionRow(
    title: String,
    description: String,
    preview: Any?,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(12.dp)
    // The selected row gets a 2 dp accent border, and the others get a 1 dp grey one. Clipping
    // before clickable keeps the touch ripple inside the rounded corners.
    Surface(
        shape = shape,
        border = BorderStroke(if (selected) 2.dp else 1.dp, if (selected) Color(0xFF3D5AFE) else Color(0xFFE0E0E0)),
        modifier = Modifier.fillMaxWidth().clip(shape).clickable(onClick = onClick),
    ) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            AsyncImage(
                model = preview,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(64.dp).clip(RoundedCornerShape(8.dp)),
            )
            Spacer(Modifier.width(12.dp))
            // The weight gives the text column all leftover width, so a long description wraps
            // instead of pushing the radio button out of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(title, fontWeight = FontWeight.Bold)
                Text(description, style = MaterialTheme.typography.bodySmall, color = Color(0xFF616161))
            }
            // The radio button shares the row's onClick, so tapping either one reports the same
            // option.
            RadioButton(selected = selected, onClick = onClick)
        }
    }
}
