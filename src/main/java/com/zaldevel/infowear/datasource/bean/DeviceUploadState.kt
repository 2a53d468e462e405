package com.zaldevel.infowear.datasource.bean

/**
 * Sealed, so a when expression over these states must cover every case.
 */
sealed class DeviceUploadState {
    data object Start : DeviceUploadState()
    data class Progress(val curPiece:Int,val dataPackTotalPieceLength:Int ) : DeviceUploadState()
    data class Success(val code:Int) : DeviceUploadState()
    data object End : DeviceUploadState()
    data class Timeout(val msg:String?) : DeviceUploadState()

    /** The watch refused the file or the transfer broke off. */
    data class Fail(val msg:String?) : DeviceUploadState()
}
