package com.bravovik.remoteforstarsat.pelrelix

import app.adapters.RemoteAdapter
import app.pelrelix.support.InterAdPropsInitialProps
import app.remote.core.data.model.RemoteObject

// The names PelreLixActivity reads for the adapter's features and the inter ad keys.
fun RemoteAdapter.getFeatures(remote: RemoteObject) = getCategories(remote)
val InterAdPropsInitialProps.primaryKey get() = firstAdForceMinSecsRCName
val InterAdPropsInitialProps.secondaryKey get() = firstAdForceMaxSecsRCName
