package app.ir

typealias IrManager = app.infrared.IrTransmitter
