package bi.Tr

/** Text shared by the config models' toString(): the closing bracket of the field list. */
object TxlypIOlKoSk {
    @JvmField var RIBenKgxLUW: String = ")"
}
