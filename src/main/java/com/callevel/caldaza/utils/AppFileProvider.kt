/*
 * Binds the file_paths XML resource to FileProvider through its constructor and adds nothing else.
 */
package com.callevel.caldaza.utils

import androidx.core.content.FileProvider
import com.callevel.caldaza.R

class AppFileProvider : FileProvider(R.xml.file_paths)
