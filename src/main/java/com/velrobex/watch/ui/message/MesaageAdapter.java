/*
 * Declares an empty class with no fields or methods.
 */
package com.velrobex.watch.ui.message;

public class MesaageAdapter{
}
