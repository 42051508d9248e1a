// Stand-in for the meeting's share session: it holds the proper share user (the share to show) that
// the meeting reports, one for the full screen and one for picture-in-picture; none until one is set.
package us.zoom.proguard

class ShareSessionManager private constructor() {
    private val properShareUsers = arrayOf(ShareInstanceInfo(0, 0), ShareInstanceInfo(0, 0))

    fun getProperShareUser(isPip: Boolean) = properShareUsers[if (isPip) 1 else 0]

    fun setProperShareUser(isPip: Boolean, user: ShareInstanceInfo) {
        properShareUsers[if (isPip) 1 else 0] = user
    }

    companion object {
        private val instance = ShareSessionManager()

        fun getInstance() = instance
    }
}
