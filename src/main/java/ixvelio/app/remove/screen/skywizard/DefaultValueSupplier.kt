/*
 * Exposes a lambda that calls BooleanUtils.defaultValue() anew on each invocation.
 */
package ixvelio.app.remove.screen.skywizard

import app.tasks.BooleanUtils

val defaultValueSupplier = { BooleanUtils.defaultValue() }
