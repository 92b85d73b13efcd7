/*
 * Binds the file_paths XML resource to c_2 through its constructor and adds nothing else.
 */
package com.callevel.caldaza.utils

import H.c_2
import com.callevel.caldaza.R

class AppFileProvider : c_2(R.xml.file_paths)
