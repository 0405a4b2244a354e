package core.remote.app.databinding

typealias ActivityOnlineContainerBinding = app.databinding.DrawerMainBinding
