package app.model

/** Which series a search looks at: those of one provider, or all for null. */
class SeriesFilter(val provider: String? = null)
