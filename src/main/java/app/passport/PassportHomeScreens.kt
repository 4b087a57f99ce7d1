/*
 * Compose screens of the passport maker's home and id photo picker. Both read two flows of
 * CountryViewModel: loadingFlow gives the full template list and countryFlow the chosen country
 * name. Each screen keeps only templates whose country equals that name exactly. The home shows
 * the country chooser and at most five matching templates in a row; the picker shows all of them
 * in a two-column grid. A pick in CountryPickerDialog goes back through updateCountry, and
 * template cards fall back to a bundled sample image picked by keywords in the document type.
 */
package app.passport

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.auth.NavigationClickHandler
import app.work.util.countryCodeToFlagEmoji
import app.work.util.toIsoCountryCode
import coil.compose.AsyncImage
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.PassportTemplate
import java.util.Locale

/** Accent of the passport maker: badges and the "see all" link. */
private val Accent = Color(0xFF3D5AFE)

/**
 * The passport maker home: a top bar (back, pro, settings), the country chooser and the first
 * templates of the chosen country. [onSeeAll] opens the id photo picker.
 */
@Composable
fun PassportHomeScreen(
    viewModel: CountryViewModel,
    onSeeAll: () -> Unit,
    onTemplateClick: (PassportTemplate) -> Any?,
    onProClick: () -> Any?,
    onSettingClick: () -> Any?,
    onBack: () -> Any?,
) {
    // Collected as Compose state, so a new template list or country recomposes the chooser and the
    // section; the list is passed unfiltered and DocumentTemplatesSection does the filtering.
    val templates by viewModel.loadingFlow.collectAsState()
    val country by viewModel.countryFlow.collectAsState()
    // Whether the country dialog is open; remember keeps it only across recompositions, so it
    // starts closed whenever this composable enters composition again.
    val pickerShown = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().background(Color.White).systemBarsPadding()) {
        Row(Modifier.fillMaxWidth().height(56.dp), verticalAlignment = Alignment.CenterVertically) {
            // The callbacks return Any?, which is ignored; wrapping them adapts them to the () ->
            // Unit that onClick expects.
            TextButton(onClick = { onBack() }) { Text("←", color = Color.Black) }
            Text(stringResource(R.string.id_photos), Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            TextButton(onClick = { onProClick() }) { Text("PRO", color = Accent) }
            TextButton(onClick = { onSettingClick() }) { Text("⚙", color = Color.Black) }
        }
        // The lazy column holds exactly two items, so the chooser scrolls away together with the
        // templates.
        LazyColumn(Modifier.fillMaxSize()) {
            item { CountryChooser(country) { pickerShown.value = true } }
            item { DocumentTemplatesSection(templates, onTemplateClick, onSeeAll, country) }
        }
    }
    // The dialog is composed only while the flag is set. Its single callback clears the flag
    // before updating the country, so a pick, OK or a dismiss all close it, and the last two call
    // updateCountry with the unchanged country.
    if (pickerShown.value) {
        CountryPickerDialog(country) { picked ->
            pickerShown.value = false
            viewModel.updateCountry(picked)
        }
    }
}

/**
 * The id photo picker: every template of the chosen country in a grid. Back goes through
 * [NavigationClickHandler] mode 3, which logs the click and pops the back stack.
 */
@Composable
fun IdPhotoPickerScreen(
    viewModel: CountryViewModel,
    navController: NavHostController,
    onTemplateClick: (PassportTemplate) -> Any?,
) {
    val templates by viewModel.loadingFlow.collectAsState()
    val country by viewModel.countryFlow.collectAsState()
    // Keyed on navController, so the same handler object serves every recomposition until the
    // controller changes.
    val onBack = remember(navController) { NavigationClickHandler(navController, 3) }
    Column(Modifier.fillMaxSize().background(Color.White).systemBarsPadding()) {
        Row(Modifier.fillMaxWidth().height(56.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text("←", color = Color.Black) }
            Text(stringResource(R.string.select_document), style = MaterialTheme.typography.titleMedium)
        }
        LazyVerticalGrid(GridCells.Fixed(2), Modifier.fillMaxSize().padding(horizontal = 8.dp)) {
            // Recomputed on each recomposition; the match is exact and case-sensitive. Cards here
            // pass includeNation as true, so the grid shows each template's flag while the home
            // row does not.
            items(templates.filter { it.country == country }) { template ->
                PassportTemplateCard(template, true, onTemplateClick, Modifier.padding(8.dp))
            }
        }
    }
}

/**
 * The country chooser (CountryPickerLambda kind 0): title, description and the field that shows
 * the flag and name of [country]; a click on the field opens the picker.
 */
@Composable
fun CountryChooser(country: String, openPicker: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(Modifier.height(16.dp))
        // Locale.ROOT keeps the uppercase title independent of the device locale.
        Text(stringResource(R.string.choose_country).uppercase(Locale.ROOT), style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(16.dp))
        Text(stringResource(R.string.country_des), color = Color.Black.copy(alpha = 0.64f), style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(24.dp))
        Row(
            Modifier.fillMaxWidth().background(Color.Black.copy(alpha = 0.05f), RoundedCornerShape(12.dp)).padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.country), Modifier.padding(horizontal = 16.dp))
            Spacer(Modifier.width(8.dp))
            // Only this inner field is clickable; the "country" label beside it does not open the
            // picker.
            Row(
                Modifier.weight(1f).background(Color.White, RoundedCornerShape(10.dp)).clickable(onClick = openPicker),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Display text is the flag of the selected value, then two spaces, then the value.
                Text(
                    countryFlag(country) + "  " + country,
                    Modifier.weight(1f).padding(vertical = 16.dp, horizontal = 8.dp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Image(painterResource(R.drawable.ic_arrow_down_black_8dp), null, Modifier.padding(end = 16.dp))
            }
        }
        Spacer(Modifier.height(16.dp))
    }
}

/** Every country the device knows, by its English name; a click confirms the choice. */
@Composable
fun CountryPickerDialog(initialCountry: String, onCountrySelected: (String) -> Unit) {
    val countries = remember {
        // Locale("", code) carries only a region, so getDisplayCountry(Locale.US) yields the
        // English country name. Sorting is by plain String order, and without keys the list is
        // built once per entry into composition.
        Locale.getISOCountries().map { Locale("", it).getDisplayCountry(Locale.US) }.sorted()
    }
    // The OK button also returns the initial country, so only a click on a row changes the choice.
    AlertDialog(
        // Closing without a choice keeps the initial country.
        onDismissRequest = { onCountrySelected(initialCountry) },
        confirmButton = { TextButton(onClick = { onCountrySelected(initialCountry) }) { Text("OK") } },
        title = { Text(stringResource(R.string.choose_country)) },
        text = {
            LazyColumn(Modifier.height(360.dp)) {
                // A row shows in the accent colour when its name equals the current country, and
                // clicking it sends that name unchanged to the callback.
                items(countries) { name ->
                    Text(
                        countryFlag(name) + "  " + name,
                        Modifier.fillMaxWidth().clickable { onCountrySelected(name) }.padding(vertical = 12.dp),
                        color = if (name == initialCountry) Accent else Color.Black,
                    )
                }
            }
        },
    )
}

/** The flag emoji of a country name, or an empty string when no code is found for it. */
private fun countryFlag(country: String): String =
    country.toIsoCountryCode()?.let(::countryCodeToFlagEmoji).orEmpty()

/**
 * The document section (CountryPickerLambda kind 1): the "select document" header with its "see
 * all" link, then up to five templates of [country].
 */
@Composable
fun DocumentTemplatesSection(
    templates: List<PassportTemplate>,
    onTemplateClick: (PassportTemplate) -> Any?,
    onSeeAll: () -> Unit,
    country: String,
) {
    Column(Modifier.fillMaxWidth().background(Color.White)) {
        Row(Modifier.fillMaxWidth().padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.select_document),
                Modifier.weight(1f).padding(start = 16.dp),
                color = Color.Black,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                stringResource(R.string.common_see_all),
                Modifier.padding(end = 16.dp).clickable(onClick = onSeeAll),
                color = Accent,
                style = MaterialTheme.typography.titleSmall,
            )
        }
        // Only templates whose country equals the chosen one exactly; take(5) then keeps the first
        // five in list order, so eight matches show the first five.
        val matching = templates.filter { it.country == country }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // With spacedBy(12.dp), this 4dp spacer plus one 12dp gap puts the first card 16dp
            // from the edge, matching the header's 16dp padding; the trailing spacer does the same
            // at the end.
            item { Spacer(Modifier.width(4.dp)) }
            items(matching.take(5)) { template ->
                PassportTemplateCard(template, false, onTemplateClick, Modifier.width(140.dp))
            }
            item { Spacer(Modifier.width(4.dp)) }
        }
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * A passport template card (PassportCardContent kind 0): the thumbnail (or a bundled sample picked
 * from the document type), the flag when [includeNation] is set, the badge, the type and size.
 */
@Composable
fun PassportTemplateCard(
    template: PassportTemplate,
    includeNation: Boolean,
    onItemClick: (PassportTemplate) -> Any?,
    modifier: Modifier = Modifier,
) {
    // Keyed on template, so a different template starts as not loading. Only the thumbnail branch
    // sets the flag, through the AsyncImage callbacks.
    val isLoadingImage: MutableState<Boolean> = remember(template) { mutableStateOf(false) }
    Column(modifier.clickable { onItemClick(template) }) {
        Box(Modifier.fillMaxWidth().aspectRatio(1f), contentAlignment = Alignment.Center) {
            val thumbnail = template.thumbnail
            // A null, empty or whitespace-only thumbnail falls back to the bundled sample image.
            if (!thumbnail.isNullOrBlank()) {
                Card(
                    Modifier.fillMaxSize(),
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                ) {
                    AsyncImage(
                        thumbnail, "", Modifier.fillMaxSize(), contentScale = ContentScale.Crop,
                        onLoading = { isLoadingImage.value = true },
                        onSuccess = { isLoadingImage.value = false },
                        onError = { isLoadingImage.value = false },
                    )
                }
            } else {
                // This branch never touches isLoadingImage, so no progress indicator shows over a
                // sample image.
                Image(painterResource(sampleImage(template.documentType)), "", Modifier.fillMaxSize())
            }
            // The progress indicator is drawn over the image box whenever the image is loading.
            if (isLoadingImage.value) {
                CircularProgressIndicator(Modifier.size(20.dp), color = Color.Black, strokeWidth = 2.dp)
            }
            if (includeNation) {
                // RoundedCornerShape(50) rounds each corner by 50 percent, which turns the 36dp
                // square into a circle for both the background and the border.
                Box(
                    Modifier.align(Alignment.TopEnd).padding(8.dp).size(36.dp)
                        .background(Color.White, RoundedCornerShape(50))
                        .border(BorderStroke(1.dp, Color.Black.copy(alpha = 0.04f)), RoundedCornerShape(50)),
                    contentAlignment = Alignment.Center,
                ) { Text(template.nationFlag) }
            }
            val badge = template.badge
            if (badge != null) {
                // Only the bottom corners are rounded, so the badge hangs from the top edge, 8dp
                // in from the start.
                Box(
                    Modifier.align(Alignment.TopStart).padding(start = 8.dp)
                        .background(Accent, RoundedCornerShape(bottomStart = 6.dp, bottomEnd = 6.dp)),
                ) {
                    // Locale.ROOT keeps the uppercase form independent of the device locale.
                    Text(badge.uppercase(Locale.ROOT), Modifier.padding(horizontal = 4.dp), color = Color.White,
                        style = MaterialTheme.typography.labelSmall)
                }
            }
        }
        Spacer(Modifier.height(12.dp))
        // The document type and the size text are each limited to two lines and end with an
        // ellipsis when cut.
        Text(template.documentType, Modifier.padding(horizontal = 8.dp), color = Color.Black, maxLines = 2,
            overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleSmall)
        Text(template.sizeText, Modifier.padding(horizontal = 8.dp), color = Color.Black.copy(alpha = 0.4f),
            maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
        Spacer(Modifier.height(16.dp))
    }
}

/** Sample image chosen from the words in the document type. */
private fun sampleImage(documentType: String): Int = when {
    // The first matching branch wins, so order matters. The first three checks are case-sensitive
    // and the rest ignore case. "Student visa" misses "student" because of its capital S and falls
    // through to "visa", giving the passport image; "student visa" gives the student image.
    documentType.contains("student") -> R.drawable.im_student
    documentType.contains("resume") || documentType.contains("recruitment") -> R.drawable.im_resume
    documentType.contains("license") -> R.drawable.im_lisence
    // "ID card" matches "id card" here ignoring case, so it gets the profile image before the
    // passport list, which also contains "card", is checked.
    documentType.contains("profile") || documentType.contains("id card", ignoreCase = true) ||
        documentType.contains("residence", ignoreCase = true) -> R.drawable.im_profile
    // Anything with none of these words gets the placeholder image.
    listOf("visa", "passport", "card", "work permit", "dni", "certificate", "nationality", "citizenship")
        .any { documentType.contains(it, ignoreCase = true) } -> R.drawable.im_passport
    else -> R.drawable.pm_sample_img_place_holder
}
