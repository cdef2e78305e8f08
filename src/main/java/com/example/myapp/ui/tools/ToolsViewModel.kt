/*
 * Declares an empty ViewModel subclass that holds no state and defines no methods.
 */
package com.example.myapp.ui.tools

import androidx.lifecycle.ViewModel

class ToolsViewModel : ViewModel()
