/*
 * Computes one lazily requested value per call by switching on kind and casting owner to the type
 * that kind expects, so pairing a kind with the wrong owner type fails with ClassCastException.
 * The branches fall into groups: descriptor, scope and type computations for the resolver and
 * deserializer; view-binding construction for dialogs and the resize screen; lookups through Koin
 * scopes; and actions run for their side effects that return Unit. A caller such as
 * LazyAnnotationDescriptor creates an instance with a fixed kind and invokes it later. invoke
 * keeps no state of its own, so each invocation recomputes its value and repeats any side effect.
 */
package app.remove.factory

import ads.AdsManager
import app.galtavik.GaltaVikViewModel
import analytics.Analytics
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import callbacks.CallbackLambda
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.paging3.PagedListEpoxyController
import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import components.ResolverComponents
import app.holder.ActionDialogBinding
import databinding.CommonDialogBinding
import app.holder.ConstraintLinearBinding
import app.holder.ConstraintTextBinding
import app.holder.ConstraintTextImageBinding
import databinding.ErrorPopupBinding
import databinding.LayerResizeBinding
import databinding.ProPresetPopupBinding
import declarations.FunctionDeclaration
import declarations.PropertyDeclaration
import descriptors.ContextualDescriptor
import descriptors.Descriptor
import descriptors.DescriptorImpl
import descriptors.SerialKinds
import deserialization.ClassDeserializer
import deserialization.DeserializationComponents
import deserialization.SharedLambda
import deserialized.DeserializedClass
import deserialized.DeserializedMemberScope
import deserialized.DeserializedTypeParameter
import dialogs.AdsDialog
import dialogs.CommonDialog
import dialogs.ConfirmDialog
import dialogs.ErrorPopup
import dialogs.LoadingDialog
import dialogs.PermissionDialog
import dialogs.ProPresetPopup
import dialogs.SaveSuccessDialog
import effects.StateEffects
import enumentries.EnumEntryDescriptors
import hashing.DescriptorHashing
import injection.KoinGetter
import javamodel.ArrayAnnotationArgument
import javamodel.EnumAnnotationArgument
import javapackage.PackageScope
import lazyresolve.TypeParameter
import metadata.NameResolver
import names.ClassId
import names.Name
import packagefragments.DeserializedPackage
import serializers.PolymorphicTypeSerializer
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.galtavik.GaltaVikActivity
import ixvelio.app.remove.screen.editor.stickers.StickerMenuView
import ixvelio.app.remove.screen.editor.stickers.StickerTabEpoxyController
import ixvelio.app.remove.screen.editor.stickers.pager.StickerItemEpoxyController
import ixvelio.app.remove.screen.editor.stickers.pager.StickerPageView
import ixvelio.app.remove.screen.removebg.customview.EditBackgroundView
import ixvelio.app.remove.screen.video.picker.VideoPickerPermissions
import ixvelio.app.remove.melvovan.screen.editor.addtext.TextEditorPanel
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizePreviewView
import types.AbstractTypeConstructor
import types.ErrorTypes
import types.StarProjection
import types.Supertypes
import types.TypeUtils
import uistate.StateHolder
import uistate.ToggleState
import util.Utils
import viewmodel.ViewModelResolver

/**
 * Computes a lazily requested value for [owner]; [kind] selects which one.
 */
class LazyProvider(val owner: Any, val kind: Int) : () -> Any? {
    /**
     * The value of the when is the result, except for the view-binding branches, which return
     * straight out of invoke on success or throw NullPointerException naming the first view ID
     * that could not be found.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // An array argument maps all of its elements, a single enum argument is wrapped in
                // a one-element list, and any other argument, null included, yields no targets.
                val firstArgument = (owner as LazyAnnotationDescriptor).firstArgument
                val targets = when (firstArgument) {
                    is ArrayAnnotationArgument -> AnnotationTargetMapper.mapTargetArguments(firstArgument.elements())
                    is EnumAnnotationArgument -> AnnotationTargetMapper.mapTargetArguments(listOf(firstArgument))
                    else -> null
                }
                // The result is a one-entry map keyed by ALLOWED_TARGETS, or an empty map when no
                // targets were mapped; for example an argument that is neither array nor enum
                // gives emptyMap, never null.
                targets?.let { mapOf(AnnotationArgumentNames.ALLOWED_TARGETS to it) } ?: emptyMap<Any?, Any?>()
            }
            1 -> {
                // The view model is resolved from the activity's ViewModelStore, its default
                // creation extras and the Koin scope tied to the activity.
                val activity = owner as GaltaVikActivity
                val viewModelStore = activity.viewModelStore
                val creationExtras = activity.defaultViewModelCreationExtras
                val scope = KoinGetter.scopeOf(activity)
                ViewModelResolver.resolve(GaltaVikViewModel::class, viewModelStore, creationExtras, scope)
            }
            2 -> {
                val view = owner as EditBackgroundView
                // The listener, when set, receives the view's current background transform; with
                // no listener nothing is called and the branch still returns Unit.
                view.backgroundTransformListener?.invoke(EditBackgroundView.backgroundTransformOf(view))
                Unit
            }
            3 -> {
                // Class IDs are read from the proto map in insertion order, and the cast throws if
                // the finder holds any other map type. An ID is top-level when its relative name's
                // parent is the root, so A qualifies and A.B does not; the result is a list of
                // short names.
                val packageFragment = owner as DeserializedPackage
                // top-level classes only, without the excluded ones
                (packageFragment.classDataFinder.protoByClassId as LinkedHashMap<ClassId, *>).keys
                    .filter { it.relativeClassName.parent().isRoot() && it !in ClassDeserializer.EXCLUDED_CLASS_IDS }
                    .map { it.shortClassName() }
            }
            4 -> {
                val packageScope = owner as PackageScope
                // One scope is created for each binary part class of the fragment, and parts for
                // which scope creation returns null are dropped; the components are cast to
                // ResolverComponents on each pass.
                val partScopes = packageScope.packageFragment.binaryClasses.values.mapNotNull { partClass ->
                    val components = packageScope.context.components as ResolverComponents
                    components.descriptorResolver.createPackagePartScope(packageScope.packageFragment, partClass)
                }
                Utils.listOfNonEmptyScopes(partScopes).toTypedArray()
            }
            5 -> {
                val enumEntries = owner as EnumEntryDescriptors
                // A HashSet gathers function and property names from the supertypes and from the
                // class proto, so a name declared in both the class and a supertype appears only
                // once.
                val names = HashSet<Name>()
                val deserializedClass = enumEntries.classDescriptor as DeserializedClass
                for (supertype in deserializedClass.typeConstructor.supertypes()) {
                    // e_2.H is called with each supertype's member scope, null and 3; only
                    // function and property declarations among its results are kept, and all other
                    // descriptors are skipped.
                    for (descriptor in com.bumptech.glide.e_2.H(supertype.memberScope(), null, 3)) {
                        if (descriptor !is FunctionDeclaration && descriptor !is PropertyDeclaration) {
                            continue
                        }
                        names.add(descriptor.name)
                    }
                }
                val classProto = deserializedClass.classProto
                for (function in classProto.functionList) {
                    // Proto entries hold names as indices into the class context's NameResolver,
                    // which turns each nameIndex into a Name; the same is done for properties
                    // below.
                    names.add(Utils.nameOf(deserializedClass.context.nameResolver as NameResolver, function.nameIndex))
                }
                for (property in classProto.propertyList) {
                    names.add(Utils.nameOf(deserializedClass.context.nameResolver as NameResolver, property.nameIndex))
                }
                // Adding the set to itself yields a new set with exactly the collected names.
                names + names
            }
            6 -> {
                val memberScope = owner as DeserializedMemberScope
                // A null set of non-declared names makes the whole result null; otherwise the
                // result is the union of class names, type-alias proto keys and the non-declared
                // names.
                val nonDeclaredNames = memberScope.nonDeclaredClassifierNames()
                if (nonDeclaredNames != null) {
                    memberScope.classNames() + memberScope.impl.typeAliasProtos.keys + nonDeclaredNames
                } else {
                    null
                }
            }
            7 -> {
                val typeParameter = owner as DeserializedTypeParameter
                // Annotations are loaded from the type parameter's proto with the context's name
                // resolver and copied into a List; the cast to DeserializationComponents throws
                // for any other component type.
                val context = typeParameter.context
                (context.components as DeserializationComponents).annotationLoader
                    .loadTypeParameterAnnotations(typeParameter.proto, context.nameResolver as NameResolver)
                    .toList()
            }
            8 -> {
                val serializer = owner as PolymorphicTypeSerializer
                // The descriptor is named kotlinx.serialization.Polymorphic, has kind
                // OPEN_POLYMORPHIC and an empty descriptor array, and takes SharedLambda kind 8
                // bound to the serializer as its last argument.
                val descriptor = Utils.buildDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    SerialKinds.OPEN_POLYMORPHIC,
                    arrayOf<Descriptor>(),
                    SharedLambda(serializer, 8)
                )
                // Wrapping in ContextualDescriptor ties the built descriptor to the serializer's
                // base class.
                ContextualDescriptor(descriptor, serializer.baseClass)
            }
            9 -> {
                // The layout is inflated without a parent, then each required child is looked up
                // in order. missingId is set before every lookup, so the first null lookup leaves
                // run and the thrown exception names that ID; for example, if tvConfirm is absent,
                // missingId already holds R.id.tvConfirm.
                val view = (owner as ConfirmDialog).layoutInflater.inflate(R.layout.dialog_confirm, null, false)
                var missingId = R.id.tvCancel
                run {
                    val tvCancel = com.bumptech.glide.d_2.o(R.id.tvCancel, view) as TextView? ?: return@run
                    missingId = R.id.tvConfirm
                    val tvConfirm = com.bumptech.glide.d_2.o(R.id.tvConfirm, view) as TextView? ?: return@run
                    missingId = R.id.tvContent
                    val tvContent = com.bumptech.glide.d_2.o(R.id.tvContent, view) as TextView? ?: return@run
                    missingId = R.id.tvTitle
                    val tvTitle = com.bumptech.glide.d_2.o(R.id.tvTitle, view) as TextView? ?: return@run
                    missingId = R.id.vCancel
                    val vCancel = com.bumptech.glide.d_2.o(R.id.vCancel, view) as LinearLayout? ?: return@run
                    missingId = R.id.vConfirm
                    val vConfirm = com.bumptech.glide.d_2.o(R.id.vConfirm, view) as LinearLayout? ?: return@run
                    // The root must be a LinearLayout; any other root type makes this cast throw
                    // ClassCastException after all lookups succeed.
                    return ActionDialogBinding(view as LinearLayout, tvCancel, tvConfirm, tvContent, tvTitle, vCancel, vConfirm)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            10 -> {
                // Same lookup-then-throw sequence as kind 9, but the root of error_popup is cast
                // to ConstraintLayout.
                val view = (owner as ErrorPopup).layoutInflater.inflate(R.layout.error_popup, null, false)
                var missingId = R.id.imgMain
                run {
                    val imgMain = com.bumptech.glide.d_2.o(R.id.imgMain, view) as ImageView? ?: return@run
                    missingId = R.id.tvContent
                    val tvContent = com.bumptech.glide.d_2.o(R.id.tvContent, view) as TextView? ?: return@run
                    missingId = R.id.tvTitle
                    val tvTitle = com.bumptech.glide.d_2.o(R.id.tvTitle, view) as TextView? ?: return@run
                    missingId = R.id.vGoSetting
                    val vGoSetting = com.bumptech.glide.d_2.o(R.id.vGoSetting, view) as LinearLayout? ?: return@run
                    return ErrorPopupBinding(view as ConstraintLayout, imgMain, tvContent, tvTitle, vGoSetting)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            11 -> {
                // Both the text view and the spinner image are kept in a
                // ConstraintTextImageBinding.
                val view = (owner as LoadingDialog).layoutInflater.inflate(R.layout.loading_dialog, null, false)
                var missingId = R.id.vContent
                run {
                    val vContent = com.bumptech.glide.d_2.o(R.id.vContent, view) as TextView? ?: return@run
                    missingId = R.id.vSpinner
                    val vSpinner = com.bumptech.glide.d_2.o(R.id.vSpinner, view) as ImageView? ?: return@run
                    return ConstraintTextImageBinding(view as ConstraintLayout, vContent, vSpinner)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            12 -> {
                val view = (owner as PermissionDialog).layoutInflater.inflate(R.layout.dialog_permission, null, false)
                var missingId = R.id.imgPermission
                run {
                    // imgPermission and tvPermission must exist but are not kept; the binding
                    // holds only the root, vCancel and vGoSetting.
                    com.bumptech.glide.d_2.o(R.id.imgPermission, view) as ImageView? ?: return@run
                    missingId = R.id.tvPermission
                    com.bumptech.glide.d_2.o(R.id.tvPermission, view) as TextView? ?: return@run
                    missingId = R.id.vCancel
                    val vCancel = com.bumptech.glide.d_2.o(R.id.vCancel, view) as LinearLayout? ?: return@run
                    missingId = R.id.vGoSetting
                    val vGoSetting = com.bumptech.glide.d_2.o(R.id.vGoSetting, view) as LinearLayout? ?: return@run
                    return ConstraintLinearBinding(view as ConstraintLayout, vCancel, vGoSetting)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            13 -> {
                val view = (owner as ProPresetPopup).layoutInflater.inflate(R.layout.pro_preset_popup, null, false)
                var missingId = R.id.close
                run {
                    // Six children are required, but imgMain and tvContent are only checked, so
                    // the binding carries the root, close, both buttons and tvTitle.
                    val close = com.bumptech.glide.d_2.o(R.id.close, view) as ImageButton? ?: return@run
                    missingId = R.id.imgMain
                    com.bumptech.glide.d_2.o(R.id.imgMain, view) as ImageView? ?: return@run
                    missingId = R.id.remove_preset_button
                    val removePresetButton =
                        com.bumptech.glide.d_2.o(R.id.remove_preset_button, view) as LinearLayout? ?: return@run
                    missingId = R.id.subscribe_button
                    val subscribeButton =
                        com.bumptech.glide.d_2.o(R.id.subscribe_button, view) as LinearLayout? ?: return@run
                    missingId = R.id.tvContent
                    com.bumptech.glide.d_2.o(R.id.tvContent, view) as TextView? ?: return@run
                    missingId = R.id.tvTitle
                    val tvTitle = com.bumptech.glide.d_2.o(R.id.tvTitle, view) as TextView? ?: return@run
                    return ProPresetPopupBinding(view as ConstraintLayout, close, removePresetButton, subscribeButton, tvTitle)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // AdsManager is fetched from the Koin scope of the dialog, with null passed for the
            // other two arguments.
            14 -> KoinGetter.scopeOf(owner as AdsDialog).get(null, null, AdsManager::class)
            15 -> {
                val view = (owner as SaveSuccessDialog).layoutInflater
                    .inflate(R.layout.save_image_success_dialog, null, false)
                // vSpinner must be present even though the resulting binding keeps only the root
                // and vContent.
                var missingId = R.id.vContent
                run {
                    val vContent = com.bumptech.glide.d_2.o(R.id.vContent, view) as TextView? ?: return@run
                    missingId = R.id.vSpinner
                    com.bumptech.glide.d_2.o(R.id.vSpinner, view) as ImageView? ?: return@run
                    return ConstraintTextBinding(view as ConstraintLayout, vContent)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            16 -> {
                val view = (owner as CommonDialog).layoutInflater.inflate(R.layout.dialog_common, null, false)
                var missingId = R.id.ivIcon
                run {
                    // The two action buttons are AppCompatButton instances here, unlike the
                    // LinearLayout containers used by the confirm dialog.
                    val ivIcon = com.bumptech.glide.d_2.o(R.id.ivIcon, view) as ImageView? ?: return@run
                    missingId = R.id.tvContent
                    val tvContent = com.bumptech.glide.d_2.o(R.id.tvContent, view) as TextView? ?: return@run
                    missingId = R.id.tvTitle
                    val tvTitle = com.bumptech.glide.d_2.o(R.id.tvTitle, view) as TextView? ?: return@run
                    missingId = R.id.vPrimary
                    val vPrimary = com.bumptech.glide.d_2.o(R.id.vPrimary, view) as AppCompatButton? ?: return@run
                    missingId = R.id.vSecondary
                    val vSecondary = com.bumptech.glide.d_2.o(R.id.vSecondary, view) as AppCompatButton? ?: return@run
                    // The root of dialog_common is cast to LinearLayout.
                    return CommonDialogBinding(view as LinearLayout, ivIcon, tvContent, tvTitle, vPrimary, vSecondary)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Returns an error type whose message embeds the type parameter's string form.
            17 -> ErrorTypes.create(
                "Can't compute erased upper bound of type parameter `" + (owner as TypeParameter) + "`"
            )
            18 -> {
                val toggle = owner as ToggleState
                // The stored value is flipped, so false becomes true and true becomes false; the
                // cast throws if the value is null or not a Boolean.
                val checked = !(toggle.checked.value as Boolean)
                toggle.checked.value = checked
                Unit
            }
            19 -> {
                StateEffects.update(owner as StateHolder)
                Unit
            }
            // Kinds 20 and 21 both ask their controller to rebuild its models, one for paged lists
            // and one for paging data, and return Unit.
            20 -> {
                (owner as PagedListEpoxyController<*>).requestModelBuild()
                Unit
            }
            21 -> {
                (owner as PagingDataEpoxyController<*>).requestModelBuild()
                Unit
            }
            22 -> {
                // Every invocation creates a fresh tab controller whose callbacks are a
                // CallbackLambda of kind 20 bound to the sticker menu.
                val controller = StickerTabEpoxyController()
                controller.setCallbacks(CallbackLambda(owner as StickerMenuView, 20))
                controller
            }
            23 -> {
                // Same pattern for sticker pages, with SharedLambda kind 16 bound to the page
                // view.
                val controller = StickerItemEpoxyController()
                controller.setCallbacks(SharedLambda(owner as StickerPageView, 16))
                controller
            }
            24 -> {
                // Opens the system app-details settings screen; the package URI built from the
                // activity's package name, for example package:com.sample, selects which app is
                // shown.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                val permissions = owner as VideoPickerPermissions
                val uri = Uri.fromParts("package", permissions.activity.packageName, null)
                intent.data = uri
                permissions.activity.startActivity(intent)
                Unit
            }
            25 -> {
                (owner as TextEditorPanel).showAll()
                // The show-all action runs first, then an analytics event is logged with an empty
                // bundle.
                val bundle = Bundle()
                Analytics.instance().logEvent("SNAP_BG_TEXT_EDITOR_CLICK_SHOW_ALL", bundle)
                Unit
            }
            26 -> {
                val layoutInflater = (owner as ResizeActivity).layoutInflater
                val view = layoutInflater.inflate(R.layout.activity_layer_resize, null, false)
                // All fifteen views must exist. image_transparent, layer_container_wrapper,
                // size_container, tab_layout and toolbar are only checked, so the binding keeps
                // the root and the ten other views.
                var missingId = R.id.image_transparent
                run {
                    com.bumptech.glide.d_2.o(R.id.image_transparent, view) as ImageView? ?: return@run
                    missingId = R.id.layer_container
                    val layerContainer = com.bumptech.glide.d_2.o(R.id.layer_container, view) as CardView? ?: return@run
                    missingId = R.id.layer_container_wrapper
                    com.bumptech.glide.d_2.o(R.id.layer_container_wrapper, view) as ConstraintLayout? ?: return@run
                    missingId = R.id.layer_preview
                    val layerPreview =
                        com.bumptech.glide.d_2.o(R.id.layer_preview, view) as ResizePreviewView? ?: return@run
                    missingId = R.id.message_success
                    val messageSuccess =
                        com.bumptech.glide.d_2.o(R.id.message_success, view) as LinearLayout? ?: return@run
                    missingId = R.id.rcv_options
                    val rcvOptions = com.bumptech.glide.d_2.o(R.id.rcv_options, view) as EpoxyRecyclerView? ?: return@run
                    missingId = R.id.size_container
                    com.bumptech.glide.d_2.o(R.id.size_container, view) as LinearLayout? ?: return@run
                    missingId = R.id.tab_layout
                    com.bumptech.glide.d_2.o(R.id.tab_layout, view) as LinearLayout? ?: return@run
                    missingId = R.id.toolbar
                    com.bumptech.glide.d_2.o(R.id.toolbar, view) as Toolbar? ?: return@run
                    missingId = R.id.tv_cancel
                    val tvCancel = com.bumptech.glide.d_2.o(R.id.tv_cancel, view) as TextView? ?: return@run
                    missingId = R.id.tv_custom_size
                    val tvCustomSize = com.bumptech.glide.d_2.o(R.id.tv_custom_size, view) as TextView? ?: return@run
                    missingId = R.id.tv_done
                    val tvDone = com.bumptech.glide.d_2.o(R.id.tv_done, view) as TextView? ?: return@run
                    missingId = R.id.tv_fill
                    val tvFill = com.bumptech.glide.d_2.o(R.id.tv_fill, view) as TextView? ?: return@run
                    missingId = R.id.tv_fit
                    val tvFit = com.bumptech.glide.d_2.o(R.id.tv_fit, view) as TextView? ?: return@run
                    missingId = R.id.tv_size
                    val tvSize = com.bumptech.glide.d_2.o(R.id.tv_size, view) as TextView? ?: return@run
                    return LayerResizeBinding(
                        view as ConstraintLayout, layerContainer, layerPreview, messageSuccess, rcvOptions,
                        tvCancel, tvCustomSize, tvDone, tvFill, tvFit, tvSize
                    )
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Supertypes are computed fresh from the type constructor and wrapped in a Supertypes
            // holder.
            27 -> Supertypes((owner as AbstractTypeConstructor).computeSupertypes())
            // The star projection's type is derived from its type parameter through TypeUtils.
            28 -> TypeUtils.starProjectionType((owner as StarProjection).typeParameter)
            else -> {
                // Any kind outside 0 to 28, negatives included, ends here and treats owner as
                // DescriptorImpl, hashing it together with its type parameter descriptors.
                val descriptor = owner as DescriptorImpl
                DescriptorHashing.hashCodeOf(descriptor, descriptor.typeParameterDescriptors)
            }
        }
    }
}
