/*
 * Describes one style entry, with each property bound to the key in its SerializedName annotation;
 * styleId reads the style_id key here, and only isPremium is non-nullable.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class Effect(@SerializedName("name")
                  val name: String?,
                  @SerializedName("style_id")
                  val styleId: String?,
                  @SerializedName("thumbnail_url")
                  val thumbnailUrl: String?,
                  @SerializedName("category")
                  val category: String?,
                  @SerializedName("premium")
                  val isPremium: Boolean)
