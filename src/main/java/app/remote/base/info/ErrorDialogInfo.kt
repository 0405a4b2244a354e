package app.remote.base.info

typealias ErrorDialogInfo = app.remote.common.dialogs.ErrorDialogInfo
