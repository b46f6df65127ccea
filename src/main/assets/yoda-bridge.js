(function () {
  if (window.yoda && window.yoda.invoke) { __yodaBridge__.invoke('', 'yodaInjectFinished', '{}', ''); return; }
  var callbacks = {}, seq = 0;
  function nextId() { seq += 1; return 'yoda_cb_' + seq + '_' + Date.now(); }
  window.__yodaBridgeCallback__ = function (id, result) {
    var cb = callbacks[id];
    if (!cb) { return; }
    if (!cb.keep) { delete callbacks[id]; }
    if (typeof result === 'string') { try { result = JSON.parse(result); } catch (e) {} }
    cb.fn(result);
  };
  function invoke(namespace, command, params) {
    return new Promise(function (resolve) {
      var id = nextId();
      callbacks[id] = { fn: resolve };
      __yodaBridge__.invoke(namespace, command, JSON.stringify(params || {}), id);
    });
  }
  window.yoda = {
    invoke: invoke,
    addEventListener: function (type, listener) {
      var id = nextId();
      callbacks[id] = { fn: listener, keep: true };
      listener.__yodaId = id;
      return invoke('event', 'addEventListener', { type: type, listener: id });
    },
    removeEventListener: function (type, listener) {
      var id = listener && listener.__yodaId;
      if (id) { delete callbacks[id]; }
      return invoke('event', 'removeEventListener', { type: type, listener: id });
    }
  };
  __yodaBridge__.invoke('', 'yodaInjectFinished', '{}', '');
})();
