package app.pelrelix.support

/**
 * Data class for the initial properties of the inter ad
 */
data class InterAdPropsInitialProps(
    var firstAdForceMinSecsRCName: String,
    var firstAdForceMaxSecsRCName: String
)
