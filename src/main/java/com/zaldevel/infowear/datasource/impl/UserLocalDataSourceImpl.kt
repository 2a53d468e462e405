package com.zaldevel.infowear.datasource.impl

import android.content.Context
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.abstraction.UserLocalDataSource
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import top.zibin.luban.Luban

/**
 * The account screens' local helpers: the countdown of a verification code, the label of a
 * feedback question type, and the compression of a new profile picture.
 */
class UserLocalDataSourceImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : UserLocalDataSource {

    /** timeSecond down to 0, one a second. */
    override suspend fun countdown(timeSecond: Int): Flow<UiStateResult<Int>> = flow {
        var i = timeSecond
        while (i >= 0) {
            emit(UiStateResult.Success(i))
            if (i > 0) delay(1000)
            i--
        }
    }

    /** The type as the server names it ("1", "2", ...), in the label of the feedback rows. */
    override suspend fun getQuestionTypeName(questionType: String): String =
        context.getString(R.string.feedback_question_type, questionType)

    /**
     * The picture made small enough to upload (pictures of at most 100 KB stay as they are), in
     * the app's cache folder.
     */
    override suspend fun lubanHead(context: Context, head: File): File = withContext(Dispatchers.IO) {
        Luban.with(context).load(head).ignoreBy(100).setTargetDir(context.cacheDir.path).get().first()
    }
}
