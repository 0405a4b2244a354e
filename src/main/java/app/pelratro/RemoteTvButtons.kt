package app.pelratro

import app.remote.core.data.model.RemoteObject

/** The remote's key map, which the TV choice fills with the TV's keys. */
val RemoteObject.tvBtns: HashMap<String, String?>?
    get() = connectedDevicesMap
