package ixvelio.app.remove.error

/**
 * A billing flow that Play could not start; [message] names the product and Play's answer.
 */
class PurchaseFailedException(message: String) : Exception(message)
