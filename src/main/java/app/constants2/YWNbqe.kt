package app.constants2

/** Text the video upload dialog shows after the task's progress number. */
object YWNbqe {
    @JvmField var ltloTgNWhYYU: String = "%"
}
